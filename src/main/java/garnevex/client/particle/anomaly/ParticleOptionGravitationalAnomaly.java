/*
 * Options object for the gravitational anomaly particle, which also serves as its own particle
 * type and carries one float scale (default 1). CODEC reads and writes scale as a named map field,
 * and STREAM_CODEC writes it as a single raw float on the byte buffer. Both build a fresh instance
 * through the no-argument constructor and assign scale afterward. m_6012_ looks up the registered
 * type in ParticleRegistry, and toString and m_5942_ both return the string of that type's lookup
 * in BuiltInRegistries.f_257034_.
 */
package garnevex.client.particle.anomaly;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import garnevex.core.compat.ParticleCodec;
import garnevex.registry.ParticleRegistry;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.FriendlyByteBuf;

public class ParticleOptionGravitationalAnomaly extends ParticleType<ParticleOptionGravitationalAnomaly> implements ParticleOptions {
    public float scale = 1;

    /**
     * Decoding needs the "scale" field to be present; the decoded value always replaces the
     * default of 1.
     */
    public static final MapCodec<ParticleOptionGravitationalAnomaly> CODEC = RecordCodecBuilder.<ParticleOptionGravitationalAnomaly>mapCodec((instance) -> instance.<Float>group(
            Codec.FLOAT.fieldOf("scale").forGetter(o -> o.scale)
    ).apply(instance, (scale) -> {
        ParticleOptionGravitationalAnomaly option = new ParticleOptionGravitationalAnomaly();
        option.scale = scale;
        return option;
    }));

    /**
     * The writer and the reader must stay symmetric: exactly one float each way.
     */
    public static final ParticleCodec<ParticleOptionGravitationalAnomaly> STREAM_CODEC = ParticleCodec.of((buff,obj) -> {
        buff.writeFloat(obj.scale);
    },(buff) -> {
        ParticleOptionGravitationalAnomaly obj = new ParticleOptionGravitationalAnomaly();
        obj.scale = buff.readFloat();
        return obj;
    });

    public ParticleOptionGravitationalAnomaly() {
        // The stream codec handed to the type is the same one that m_7711_ writes with, so both
        // directions share one format.
        super(false, STREAM_CODEC);
    }

    @Override
    public ParticleType<?> m_6012_() {
        return ParticleRegistry.PARTICLE_GRAVITATIONAL_ANOMALY.get();
    }

    @Override
    public Codec<ParticleOptionGravitationalAnomaly> m_7652_() {
        return CODEC.codec();
    }

    @Override
    public void m_7711_(FriendlyByteBuf buff) {
        STREAM_CODEC.write(buff,this);
    }

    @Override
    public String m_5942_() {
        return toString();
    }

    @Override
    public String toString() {
        // String.valueOf turns a null lookup result into "null" instead of throwing.
        return String.valueOf(BuiltInRegistries.f_257034_.m_7981_(this.m_6012_()));
    }

}
