// Stand-in for Minecraft (net.minecraft): an inventory.
package net.minecraft.world;

public interface Container {}
