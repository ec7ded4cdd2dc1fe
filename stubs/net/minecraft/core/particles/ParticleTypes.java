// Stand-in for Minecraft (net.minecraft): the vanilla particles the mod shows.
package net.minecraft.core.particles;

public class ParticleTypes {
    /** PORTAL */
    public static final SimpleParticleType f_123760_ = new SimpleParticleType();
    /** POOF */
    public static final SimpleParticleType f_123759_ = new SimpleParticleType();
    /** HEART */
    public static final SimpleParticleType f_123750_ = new SimpleParticleType();
    /** SMOKE */
    public static final SimpleParticleType f_123762_ = new SimpleParticleType();
    /** CLOUD */
    public static final SimpleParticleType f_123796_ = new SimpleParticleType();
}
