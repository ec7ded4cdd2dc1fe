// Stand-in for Minecraft (net.minecraft): a chunk of a level. The stand-in keeps one loaded area, so every player in the level tracks every chunk.
package net.minecraft.world.level.chunk;

import net.minecraft.world.level.Level;

public class LevelChunk {
    private final Level level;

    public LevelChunk(Level level) {
        this.level = level;
    }

    public Level getLevel() {
        return level;
    }
}
