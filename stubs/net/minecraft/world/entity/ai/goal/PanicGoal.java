// Stand-in for Minecraft (net.minecraft): runs about after being hurt. The stand-in keeps no memory of who hurt a mob,
// so it never starts.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.entity.PathfinderMob;

public class PanicGoal extends Goal {
    public PanicGoal(PathfinderMob mob, double speedModifier) {
        m_7021_(EnumSet.of(Flag.MOVE));
    }

    @Override
    public boolean m_8036_() {
        return false;
    }
}
