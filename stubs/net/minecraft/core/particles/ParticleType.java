// Stand-in for Minecraft (net.minecraft): a kind of particle (its options reach the client in-process, so the deserializer
// is kept by no one here).
package net.minecraft.core.particles;

import com.mojang.serialization.Codec;

public abstract class ParticleType<T extends ParticleOptions> {
    protected ParticleType(boolean overrideLimiter, ParticleOptions.Deserializer<T> deserializer) {}

    /** codec */
    public abstract Codec<T> m_7652_();
}
