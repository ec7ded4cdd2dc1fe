// Stand-in for Minecraft (net.minecraft): a chunk of a level. The stand-in keeps one loaded area, so every player in the level tracks every chunk.
package net.minecraft.world.level.chunk;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

public class LevelChunk {
    private final Level level;

    public LevelChunk(Level level) {
        this.level = level;
    }

    /** getBlockEntities: those of the loaded area, by position */
    public java.util.Map<BlockPos, BlockEntity> m_62954_() {
        return new java.util.LinkedHashMap<>(level.blockEntities());
    }

    public Level getLevel() {
        return level;
    }
}
