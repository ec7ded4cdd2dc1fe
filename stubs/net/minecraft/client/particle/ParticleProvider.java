// Stand-in for Minecraft (net.minecraft): makes the particle for a particle type's options.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.particles.ParticleOptions;

public interface ParticleProvider<T extends ParticleOptions> {
    /** createParticle */
    Particle m_6966_(T options, ClientLevel level, double x, double y, double z, double dx, double dy, double dz);
}
