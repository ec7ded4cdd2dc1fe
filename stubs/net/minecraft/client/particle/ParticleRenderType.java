// Stand-in for Minecraft (net.minecraft): how a particle is drawn (plain).
package net.minecraft.client.particle;

public interface ParticleRenderType {
    /** PARTICLE_SHEET_TRANSLUCENT */
    ParticleRenderType f_107431_ = new ParticleRenderType() {};
}
