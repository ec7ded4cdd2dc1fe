// Stand-in for Minecraft (net.minecraft): a particle with no options of its own.
package net.minecraft.core.particles;

import java.util.Map;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

public class SimpleParticleType extends ParticleType<SimpleParticleType> implements ParticleOptions {
    public SimpleParticleType() {
        super(false, null);
    }

    /** getType: the type is its own options */
    @Override
    public SimpleParticleType m_6012_() {
        return this;
    }

    /** codec: there is nothing to write */
    @Override
    public Codec<SimpleParticleType> m_7652_() {
        SimpleParticleType self = this;
        return new Codec<>() {
            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, SimpleParticleType input) {
                return DataResult.success(ops.createMap(Map.of()));
            }

            public <T> DataResult<SimpleParticleType> parse(DynamicOps<T> ops, T input) {
                return DataResult.success(self);
            }
        };
    }
}
