// Stand-in for Minecraft (net.minecraft): now and then looks a while at the nearest entity of a class in range.
package net.minecraft.world.entity.ai.goal;

import java.util.Comparator;
import java.util.EnumSet;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

public class LookAtPlayerGoal extends Goal {
    protected final Mob f_25512_;
    protected Entity f_25513_;
    private final Class<? extends LivingEntity> lookAtType;
    private final float range, probability;
    private int lookTime;

    public LookAtPlayerGoal(Mob mob, Class<? extends LivingEntity> lookAtType, float range) {
        this(mob, lookAtType, range, 0.02F);
    }

    public LookAtPlayerGoal(Mob mob, Class<? extends LivingEntity> lookAtType, float range, float probability) {
        this.f_25512_ = mob;
        this.lookAtType = lookAtType;
        this.range = range;
        this.probability = probability;
        m_7021_(EnumSet.of(Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        if (f_25512_.m_217043_().m_188501_() >= probability) return false;
        f_25513_ = f_25512_.m_9236_().m_45976_(lookAtType, f_25512_.m_20191_().m_82400_(range)).stream()
                .filter(e -> e != f_25512_).min(Comparator.comparingDouble(f_25512_::m_20280_)).orElse(null);
        return f_25513_ != null;
    }

    @Override
    public boolean m_8045_() {
        return f_25513_.m_6084_() && f_25512_.m_20280_(f_25513_) <= range * range && lookTime > 0;
    }

    @Override
    public void m_8056_() {
        lookTime = 40 + f_25512_.m_217043_().m_188503_(40);
    }

    @Override
    public void m_8041_() {
        f_25513_ = null;
    }

    @Override
    public void m_8037_() {
        // The 10-degree turn limits go to the look control, but this stub's look control ignores
        // them and faces the eyes at once, where Minecraft's turns gradually.
        f_25512_.m_21563_().m_24960_(f_25513_, 10.0F, 10.0F);
        lookTime--;
    }
}
