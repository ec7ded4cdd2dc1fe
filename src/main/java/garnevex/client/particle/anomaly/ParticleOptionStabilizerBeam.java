/*
 * Options object for the stabilizer beam particle, also used as its own particle type, holding a
 * flat array of SIZE floats. In the order that set writes them, these are the start point, end
 * point, up vector, r, g, b, size, orbit radius and time. CODEC stores the array as a list field
 * named "values", and STREAM_CODEC stores it as SIZE raw floats. ParticleStabilizerBeam reads the
 * entries by index, so the index order is a contract shared by set, both codecs and the particle.
 */
package garnevex.client.particle.anomaly;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

import java.util.ArrayList;
import java.util.List;

import garnevex.core.compat.ParticleCodec;
import garnevex.registry.ParticleRegistry;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.FriendlyByteBuf;

public class ParticleOptionStabilizerBeam extends ParticleType<ParticleOptionStabilizerBeam> implements ParticleOptions {
    public static final int SIZE = 15;

    public float[] values = new float[SIZE];

    /**
     * Decoding copies at most SIZE entries: a shorter list leaves the remaining entries at 0, and
     * extra entries are ignored.
     */
    public static final MapCodec<ParticleOptionStabilizerBeam> CODEC = Codec.FLOAT.listOf()
            .fieldOf("values").xmap((list) -> {
        ParticleOptionStabilizerBeam beam = new ParticleOptionStabilizerBeam();
        for (int i=0;i<Math.min(SIZE,list.size());i++)
            beam.values[i] = list.get(i);
        return beam;
    }, (beam) -> {
        // Encoding writes every element, so the list has SIZE entries whenever the array was built
        // by set or by the field initializer.
        List<Float> list = new ArrayList<>();
        for (float f : beam.values)
            list.add(f);
        return list;
    });

    public static final ParticleCodec<ParticleOptionStabilizerBeam> STREAM_CODEC = ParticleCodec.of((buff,obj) -> {
        // The reader always takes exactly SIZE floats, so the array must hold SIZE entries when
        // written for the two sides to stay aligned.
        for (float f : obj.values)
            buff.writeFloat(f);
    },(buff) -> {
        ParticleOptionStabilizerBeam obj = new ParticleOptionStabilizerBeam();
        for (int i=0;i<SIZE;i++)
            obj.values[i] = buff.readFloat();
        return obj;
    });

    public ParticleOptionStabilizerBeam() {
        super(false, STREAM_CODEC);
    }

    /**
     * Replaces the array instead of filling it, and returns this so the call can be chained after
     * construction.
     */
    public ParticleOptionStabilizerBeam set(float fromX, float fromY, float fromZ, float toX, float toY, float toZ, float upX, float upY, float upZ, float r, float g, float b, float size, float orbitRadius, int time) {
        // time is an int stored as a float, which stays exact only up to 2^24; the particle casts
        // it back to an int.
        this.values = new float[]{fromX,fromY,fromZ,toX,toY,toZ,upX,upY,upZ,r,g,b,size,orbitRadius,time};
        return this;
    }

    @Override
    public ParticleType<?> m_6012_() {
        return ParticleRegistry.PARTICLE_STABILIZER_BEAM.get();
    }

    @Override
    public Codec<ParticleOptionStabilizerBeam> m_7652_() {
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
        return String.valueOf(BuiltInRegistries.f_257034_.m_7981_(this.m_6012_()));
    }
}
