/*
 * Checks two tools through one seeded host. The flash drive records a block's position and
 * dimension, and a sneaking use clears them. The wrench breaks a machine, leaves plain stone
 * alone, and turns a machine a quarter on each use.
 */
package garnevex.common.item;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import example.Host;

class ToolTest {
    @TempDir
    Path world;

    @Test
    void theFlashDriveStoresAndClearsAPositionAndTheWrenchBreaksAndTurnsMachines() {
        Host host = Host.start(world, 1L);
        host.run("place stone 1 64 1");
        host.run("give network_flash_drive");
        host.run("useon 1 64 1");
        assertTrue(host.run("inv").contains("block_pos:{x:1,y:64,z:1},dimension:{id:\"minecraft:overworld\"}"));
        host.run("useon 1 64 1 sneak");
        assertFalse(host.run("inv").contains("block_pos"));

        host.run("give dimensional_pylon");
        host.run("place dimensional_pylon 2 64 1");
        host.run("give tritanium_wrench");
        // On plain stone a sneaking wrench use answers PASS, and the next checks show the stone
        // still stands.
        assertTrue(host.run("useon 1 64 1 sneak").contains("PASS"));
        host.run("useon 2 64 1 sneak");
        assertTrue(host.run("block 2 64 1").contains("minecraft:air"));
        assertTrue(host.run("block 1 64 1").contains("minecraft:stone"));
        // A machine turns a quarter clockwise with each use of the wrench.
        host.run("give contract_market");
        host.run("place contract_market 3 64 1");
        host.run("give tritanium_wrench");
        String before = host.run("block 3 64 1");
        host.run("useon 3 64 1");
        String facing = before.replaceAll("(?s).*facing=(\\w+).*", "$1");
        // A contract market facing north must read east after one use; west, or any other value,
        // maps to north.
        String turned = switch (facing) { case "north" -> "east"; case "east" -> "south"; case "south" -> "west"; default -> "north"; };
        assertTrue(host.run("block 3 64 1").contains("facing=" + turned), before);
        host.quit();
    }
}
