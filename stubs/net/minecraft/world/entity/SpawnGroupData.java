// Stand-in for Minecraft (net.minecraft): data shared by the mobs of one spawn group.
package net.minecraft.world.entity;

public interface SpawnGroupData {
}
