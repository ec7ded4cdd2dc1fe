// Stand-in for Minecraft (net.minecraft): the local difficulty where a mob spawns (the stand-in's mobs read none of it).
package net.minecraft.world;

public class DifficultyInstance {
}
