/*
 * Drives a game host to check that a placed chunkloader forces a square of chunks around it, that
 * the square follows the configured range, and that every chunk is released when the block is
 * broken.
 */
package garnevex.common.tile;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import example.Host;
import garnevex.core.config.GarneVexConfig;

class ChunkloaderTest {
    @TempDir
    Path world;

    @Test
    void aRunningChunkloaderForcesTheChunksInItsRangeAndReleasesThemWhenBroken() {
        Host host = Host.start(world, 3L);
        host.run("place chunkloader 40 64 0");
        host.run("tick");
        String chunks = host.run("chunks");
        // 121 is an 11 × 11 square of chunks, and the listing must name both given chunk
        // coordinates.
        assertTrue(chunks.startsWith("Forced chunks: 121 ") && chunks.contains("[-2, -5]") && chunks.contains("[7, 5]"), chunks);
        GarneVexConfig.CHUNKLOADER_RANGE.set(1);
        host.run("tick");
        // The new range applies on the next tick: range 1 gives (2 · 1 + 1)² = 9 chunks.
        assertTrue(host.run("chunks").startsWith("Forced chunks: 9 "), host.run("chunks"));
        host.run("break 40 64 0");
        // Breaking the block leaves no forced chunk at all.
        assertEquals("Forced chunks: 0", host.run("chunks"));
        host.quit();
    }
}
