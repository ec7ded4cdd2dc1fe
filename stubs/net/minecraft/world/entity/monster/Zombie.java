// Stand-in for Minecraft (net.minecraft): the zombie mob class, which villagers flee.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;

public abstract class Zombie extends PathfinderMob {
    protected Zombie(EntityType<? extends Zombie> type, Level level) {
        super(type, level);
    }
}
