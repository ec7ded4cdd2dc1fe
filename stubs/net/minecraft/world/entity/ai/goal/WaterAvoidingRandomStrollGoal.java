// Stand-in for Minecraft (net.minecraft): about once in 120 ticks walks to a random place up to 10 blocks away (within
// its home when it has one). The stand-in has no water to avoid.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.phys.Vec3;

public class WaterAvoidingRandomStrollGoal extends Goal {
    private final PathfinderMob mob;
    private final double speedModifier;
    private Vec3 wanted;

    public WaterAvoidingRandomStrollGoal(PathfinderMob mob, double speedModifier) {
        this.mob = mob;
        this.speedModifier = speedModifier;
        m_7021_(EnumSet.of(Flag.MOVE));
    }

    @Override
    public boolean m_8036_() {
        RandomSource random = mob.m_217043_();
        if (random.m_188503_(120) != 0) return false;
        for (int tries = 0; tries < 10; tries++) {
            wanted = mob.m_20182_().m_82520_(random.m_188503_(21) - 10, 0, random.m_188503_(21) - 10);
            float radius = mob.m_21535_();
            if (radius < 0 || Vec3.m_82512_(mob.m_21534_()).m_82557_(wanted) <= radius * radius) return true;
        }
        return false;
    }

    @Override
    public boolean m_8045_() {
        return !mob.m_21573_().m_26571_();
    }

    @Override
    public void m_8056_() {
        mob.m_21573_().m_26519_(wanted.f_82479_, wanted.f_82480_, wanted.f_82481_, speedModifier);
    }
}
