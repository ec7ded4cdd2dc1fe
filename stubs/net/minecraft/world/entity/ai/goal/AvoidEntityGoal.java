// Stand-in for Minecraft (net.minecraft): walks away from the nearest entity of a class within a distance.
package net.minecraft.world.entity.ai.goal;

import java.util.Comparator;
import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.phys.Vec3;

/**
 * Walks away at the walk speed only and ignores the sprint speed, which Minecraft's goal uses once
 * the avoided entity is within 7 blocks.
 */
public class AvoidEntityGoal<T extends LivingEntity> extends Goal {
    private final PathfinderMob mob;
    private final Class<T> avoided;
    private final float distance;
    private final double speedModifier;
    private Vec3 away;

    public AvoidEntityGoal(PathfinderMob mob, Class<T> avoided, float distance, double walkSpeedModifier, double sprintSpeedModifier) {
        this.mob = mob;
        this.avoided = avoided;
        this.distance = distance;
        this.speedModifier = walkSpeedModifier;
        m_7021_(EnumSet.of(Flag.MOVE));
    }

    @Override
    public boolean m_8036_() {
        T near = mob.m_9236_().m_45976_(avoided, mob.m_20191_().m_82400_(distance)).stream()
                .min(Comparator.comparingDouble(mob::m_20280_)).orElse(null);
        if (near == null) return false;
        away = mob.m_20182_().m_82549_(mob.m_20182_().m_82546_(near.m_20182_()).m_82541_().m_82490_(distance));
        return true;
    }

    @Override
    public boolean m_8045_() {
        return !mob.m_21573_().m_26571_();
    }

    @Override
    public void m_8056_() {
        mob.m_21573_().m_26519_(away.f_82479_, away.f_82480_, away.f_82481_, speedModifier);
    }
}
