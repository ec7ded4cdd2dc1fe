// Stand-in for Minecraft (net.minecraft): marks the hostile mobs.
package net.minecraft.world.entity.monster;

public interface Enemy {
}
