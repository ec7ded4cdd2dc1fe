// Stand-in for Minecraft (net.minecraft): a level that can be read.
package net.minecraft.world.level;

public interface LevelReader extends BlockGetter {}
