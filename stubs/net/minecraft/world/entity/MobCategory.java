// Stand-in for Minecraft (net.minecraft): the spawn category of a kind of entity.
package net.minecraft.world.entity;

public enum MobCategory { CREATURE }
