// Stand-in for Minecraft (net.minecraft): why a mob was spawned.
package net.minecraft.world.entity;

public enum MobSpawnType { COMMAND }
