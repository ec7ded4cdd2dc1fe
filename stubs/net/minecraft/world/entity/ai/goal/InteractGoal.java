// Stand-in for Minecraft (net.minecraft): looks at an entity near it and keeps still while it does.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

public class InteractGoal extends LookAtPlayerGoal {
    public InteractGoal(Mob mob, Class<? extends LivingEntity> lookAtType, float range, float probability) {
        super(mob, lookAtType, range, probability);
        m_7021_(EnumSet.of(Flag.LOOK, Flag.MOVE));
    }
}
