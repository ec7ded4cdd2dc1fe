// Stand-in for Minecraft (net.minecraft): a 16 x 16 column of a level. The stand-in keeps one loaded area, so every player in the level tracks every chunk.
package net.minecraft.world.level.chunk;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

public class LevelChunk {
    private final Level level;
    private final int x, z;

    /** The chunk at chunk coordinates x, z (block coordinates shifted right by 4). */
    public LevelChunk(Level level, int x, int z) {
        this.level = level;
        this.x = x;
        this.z = z;
    }

    /** getBlockEntities: those in this chunk, by position */
    public java.util.Map<BlockPos, BlockEntity> m_62954_() {
        java.util.Map<BlockPos, BlockEntity> found = new java.util.LinkedHashMap<>();
        level.blockEntities().forEach((pos, be) -> {
            if (pos.m_123341_() >> 4 == x && pos.m_123343_() >> 4 == z) found.put(pos, be);
        });
        return found;
    }

    public Level getLevel() {
        return level;
    }
}
