/*
 * Particle that travels along a straight line from one point to another while orbiting that line,
 * built from the fifteen-float array of ParticleOptionStabilizerBeam. The constructor unpacks the
 * start, end and up vectors, entries 9 to 11 into three fields, the size, the lifetime, and a
 * randomized orbit radius and phase offset. It also zeroes the velocity. Each m_5989_ call
 * advances the counter and places the particle at the matching fraction of the path. It then adds
 * an offset that rotates in the plane spanned by the up vector and the beam direction crossed with
 * up.
 */
package garnevex.client.particle.anomaly;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.world.phys.Vec3;

public class ParticleStabilizerBeam extends TextureSheetParticle {
    private final Vec3 from;
    private final Vec3 to;
    private final Vec3 up;
    private final float orbitRadius;
    private final int startTime;

    public ParticleStabilizerBeam(ClientLevel world, float[] values, SpriteSet sprites) {
        super(world, values[0], values[1], values[2], 0.0, 0.0, 0.0);
        this.m_108337_(sprites.m_213979_(world.m_213780_()));

        this.from = new Vec3(values[0],values[1],values[2]);
        this.to = new Vec3(values[3],values[4],values[5]);
        this.up = new Vec3(values[6],values[7],values[8]);

        this.f_107227_ = values[9];
        this.f_107228_ = values[10];
        this.f_107229_ = values[11];
        this.f_107230_ = 1.0f;
        this.f_107663_ *= 0.75F * values[12];
        // The lifetime is the truncated time entry, but at least 1, so the division in m_5989_
        // never divides by zero; e.g. a time of 0.7 gives 1.
        this.f_107225_ = Math.max(1,(int) values[14]);

        this.orbitRadius = values[13]+(f_107223_.m_188501_()*values[13]*0.5F);
        // A random phase offset drawn with f_107225_ as its bound and added to the counter in
        // m_5989_, so particles from identical options spiral out of step.
        this.startTime = f_107223_.m_188503_(f_107225_);

        this.f_107219_ = false;
        this.f_107217_ = 0;
        this.f_107216_ = 0;
        this.f_107215_ = 0;
    }

    public void m_5989_() {
        this.f_107209_ = this.f_107212_;
        this.f_107210_ = this.f_107213_;
        this.f_107211_ = this.f_107214_;
        if (this.f_107224_++ >= this.f_107225_) {
            this.m_107274_();
        }

        // Travel from start to end while spiralling around the beam axis
        float progress = (float) this.f_107224_ / (float) this.f_107225_;
        Vec3 delta = to.m_82546_(from);
        // The phase advances 0.5 radians per step, so one full orbit takes about 12.6 steps.
        double phase = (f_107224_ + startTime) * 0.5;
        Vec3 pos = from
                .m_82549_(delta.m_82490_(progress))
                .m_82549_(delta.m_82541_().m_82537_(up).m_82490_(Math.sin(phase) * orbitRadius)
                        .m_82549_(up.m_82490_(Math.cos(phase) * orbitRadius)));
        // The position is set directly each step; the velocity stays at zero from the constructor.
        this.m_107264_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
    }

    public ParticleRenderType m_7556_() {
        return ParticleRenderType.f_107431_;
    }

    public static class Factory implements ParticleProvider<ParticleOptionStabilizerBeam> {
        private final SpriteSet spriteSet;

        public Factory(SpriteSet spriteSet) {
            this.spriteSet = spriteSet;
        }

        @Override
        public Particle m_6966_(ParticleOptionStabilizerBeam type, ClientLevel world, double x, double y, double z, double xd, double yd, double zd) {
            // The position and the three extra doubles are ignored; the start point comes from the
            // values array.
            return new ParticleStabilizerBeam(world, type.values, this.spriteSet);
        }
    }
}
