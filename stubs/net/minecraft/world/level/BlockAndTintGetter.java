// Stand-in for Minecraft (net.minecraft): a view of blocks as a chunk renderer reads them (tints are plain).
package net.minecraft.world.level;

public interface BlockAndTintGetter extends BlockGetter {}
