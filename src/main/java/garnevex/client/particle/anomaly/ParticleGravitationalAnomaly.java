/*
 * Particle that is pulled toward a fixed center point given when it is created, with its size and
 * lifetime both multiplied by the option's scale. The nested Factory builds one per spawn request.
 * It passes the three values after the position as the center, not as a velocity, and takes the
 * scale from the option object. Each m_5989_ call copies the coordinates to the previous ones and
 * advances the counter f_107224_ toward the limit f_107225_. It then moves by the current velocity
 * and sets a new velocity equal to one tenth of the remaining offset to the center.
 */
package garnevex.client.particle.anomaly;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.util.Mth;

public class ParticleGravitationalAnomaly extends TextureSheetParticle {
    private final SpriteSet sprites;
    private final double centerX;
    private final double centerY;
    private final double centerZ;

    private final float smokeParticleScale;

    public ParticleGravitationalAnomaly(ClientLevel world, double x, double y, double z, double centerX, double centerY, double centerZ, float scale, SpriteSet sprites) {
        super(world, x, y, z, 0.0, 0.0, 0.0);
        this.m_108337_(sprites.m_5819_(0, 1));

        this.centerX = centerX;
        this.centerY = centerY;
        this.centerZ = centerZ;

        // One random value in [0, 0.3) is written to all three fields, so they always stay equal
        // to each other.
        float f = (float) (Math.random() * 0.3F);
        this.f_107227_ = f;
        this.f_107228_ = f;
        this.f_107229_ = f;
        this.f_107663_ *= 0.75F;
        this.f_107663_ *= scale;
        // Captured after both multiplications, so m_5902_ grows the size toward this scaled base.
        this.smokeParticleScale = this.f_107663_;
        // The limit lies between just over 8 and 40: a random value of 0 gives 8 / 0.2 = 40. The
        // compound multiply by scale then truncates the result back to an int.
        this.f_107225_ = (int) (8 / (Math.random() * 0.8D + 0.2D));
        this.f_107225_ *= scale;
        this.sprites = sprites;
        this.m_108339_(sprites);
    }

    @Override
    public float m_5902_(float partialTicks) {
        // f is the fraction of life passed, including the partial tick; times 32 and clamped, the
        // size ramps from 0 to full over the first 1/32 of life, e.g. a limit of 40 reaches full
        // size after 1.25 steps.
        float f = ((float) this.f_107224_ + partialTicks) / (float) this.f_107225_;
        return this.smokeParticleScale * Mth.m_14036_(f * 32.0F, 0.0F, 1.0F);
    }

    public void m_5989_() {
        this.f_107209_ = this.f_107212_;
        this.f_107210_ = this.f_107213_;
        this.f_107211_ = this.f_107214_;
        // The post-increment compares the old counter value, so m_107274_ is called on the step
        // where the counter equals the limit, and the rest of that step still runs.
        if (this.f_107224_++ >= this.f_107225_) {
            this.m_107274_();
        }

        this.m_108339_(sprites);
        // Moves by the velocity set on the previous step; the velocity starts at zero from the
        // constructor, so the first step does not move.
        this.m_6257_(f_107215_, f_107216_, f_107217_);

        // Pull the particle towards the anomaly's center
        this.f_107215_ = (centerX - this.f_107212_) * 0.1D;
        // The new velocity is used on the next step; each step covers a tenth of the remaining
        // offset, so the approach slows geometrically, e.g. 10 blocks away moves 1, then 0.9, then
        // 0.81.
        this.f_107216_ = (centerY - this.f_107213_) * 0.1D;
        this.f_107217_ = (centerZ - this.f_107214_) * 0.1D;
    }

    public ParticleRenderType m_7556_() {
        return ParticleRenderType.f_107431_;
    }

    public static class Factory implements ParticleProvider<ParticleOptionGravitationalAnomaly> {
        private final SpriteSet spriteSet;

        public Factory(SpriteSet spriteSet) {
            this.spriteSet = spriteSet;
        }

        @Override
        public Particle m_6966_(ParticleOptionGravitationalAnomaly type, ClientLevel world, double x, double y, double z, double centerX, double centerY, double centerZ) {
            return new ParticleGravitationalAnomaly(world, x, y, z, centerX, centerY, centerZ, type.scale, this.spriteSet);
        }
    }
}
