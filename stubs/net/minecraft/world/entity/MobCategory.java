// Stand-in for Minecraft (net.minecraft): the spawn category of an entity kind.
package net.minecraft.world.entity;

public enum MobCategory {
    MISC, CREATURE, MONSTER
}
