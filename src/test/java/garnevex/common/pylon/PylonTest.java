/*
 * Checks the Dimensional Pylon multiblock on a running Host driven by text commands. A 2 x 3 x 2
 * box of pylons forms when its last block is placed or when a wrench is used on it, and disbands
 * after a block is broken. The tests also check that the formed state and charge survive a
 * restart, and that a formed pylon charges a slotted battery. Each test gets a fresh host on its
 * own temporary world with the value 5, which the rift check reuses; the shared helper leaves one
 * block out so each test chooses how the last one arrives.
 */
package garnevex.common.pylon;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import example.Host;
import garnevex.common.item.tools.electric.ItemBattery;
import garnevex.core.utils.UtilsItem;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;

class PylonTest {
    @TempDir
    Path world;
    Host host;

    @BeforeEach
    void start() {
        host = Host.start(world, 5L);
    }

    @AfterEach
    void quit() {
        host.quit();
    }

    /** Places the 2 x 3 x 2 structure at x 2..3, y 64..66, z 2..3, but the block at (3, 64, 3). */
    private void placeAllButOne() {
        // Sixteen pylons cover the eleven placed here plus the two that the wrench test adds at
        // (3, 64, 4) and (3, 64, 3).
        host.run("give dimensional_pylon 16");
        for (int y = 64; y <= 66; y++)
            for (int x = 2; x <= 3; x++)
                for (int z = 2; z <= 3; z++)
                    if (x != 3 || y != 64 || z != 3)
                        host.run("place dimensional_pylon " + x + " " + y + " " + z);
    }

    /**
     * Casts whatever block entity stands at the position; a position without a pylon tile makes
     * the cast or the call that follows it fail.
     */
    private TilePylon tile(int x, int y, int z) {
        return (TilePylon) host.server().m_129783_().m_7702_(new BlockPos(x, y, z));
    }

    @Test
    void theWrenchFormsACompleteStructureAndRefusesAnIncompleteOne() {
        placeAllButOne();
        host.run("give tritanium_wrench");
        // With one block missing, the wrench reports the structure as incomplete instead of
        // forming it.
        assertTrue(host.run("useon 2 66 2").contains("not a whole Dimensional Pylon"));
        // A free pylon beside the last block makes its row three wide, so placing it forms nothing.
        host.run("place dimensional_pylon 3 64 4");
        host.run("place dimensional_pylon 3 64 3");
        assertFalse(tile(3, 64, 3).isFormed());
        // Removing the extra block leaves exactly the 2 x 3 x 2 box, which the wrench then forms.
        host.run("break 3 64 4");
        host.run("give tritanium_wrench");
        assertTrue(host.run("useon 2 66 2").contains("The Dimensional Pylon is formed."));
        assertTrue(tile(3, 64, 3).isMain());
        // Members other than the main block switch their block state to the dummy type once
        // formed.
        assertTrue(host.run("block 2 66 2").contains("type=dummy"));
    }

    @Test
    void placingTheLastBlockFormsAndBreakingOneDisbands() {
        placeAllButOne();
        host.run("place dimensional_pylon 3 64 3");
        assertEquals(new BlockPos(3, 64, 3), tile(2, 66, 2).getMainBlock());
        host.run("break 2 65 3");
        // The check follows 20 ticks, so disbanding may finish over later ticks rather than in the
        // break itself.
        host.run("tick 20");
        assertFalse(tile(3, 64, 3).isFormed());
        assertFalse(tile(2, 66, 2).isFormed());
        // The former main block goes back to the normal block state.
        assertTrue(host.run("block 3 64 3").contains("type=normal"));
    }

    @Test
    void aFormedStructureIsSavedWithTheWorld() {
        placeAllButOne();
        host.run("place dimensional_pylon 3 64 3");
        tile(3, 64, 3).addCharge(100);
        host.quit();
        // Restarting on the same directory means everything below is read back from the saved
        // world, and the after-each quit then stops this new host.
        host = Host.start(world);
        assertTrue(tile(3, 64, 3).isMain());
        assertEquals(new BlockPos(3, 64, 3), tile(2, 66, 2).getMainBlock());
        assertEquals(100, tile(3, 64, 3).getCharge());
    }

    @Test
    void aFormedPylonOpensItsScreenGeneratesFromTheRiftAndChargesABattery() {
        placeAllButOne();
        host.run("place dimensional_pylon 3 64 3");
        assertEquals("No screen is open.", host.run("screen"));
        host.run("give battery");
        host.run("useon 2 65 2");
        String screen = host.run("screen");
        assertTrue(screen.startsWith("Screen: ScreenPylon"), screen);
        assertTrue(screen.contains("Charge: 0"), screen);
        // Moves the battery from the hotbar into the energy slot by clicking both.
        Matcher battery = Pattern.compile("slot \\d+ at (\\d+) (\\d+): 1 garnevex:battery").matcher(screen);
        Matcher energySlot = Pattern.compile("slot 0 at (\\d+) (\\d+)").matcher(screen);
        // Finds the first listed slot holding one battery, and slot 0, the pylon's energy slot,
        // and takes the screen coordinates of both.
        assertTrue(battery.find() && energySlot.find(), screen);
        host.run("click " + battery.group(1) + " " + battery.group(2));
        host.run("click " + energySlot.group(1) + " " + energySlot.group(2));

        TilePylon main = tile(3, 64, 3);
        // Without matter the pylon makes nothing; a matter source fills it as a neighbour would.
        host.run("tick 20");
        assertEquals(0, main.getEnergyStorageCap().getEnergyStored());
        // 2048 matter must last all 200 ticks, because the sum below expects full output on every
        // tick.
        main.getMatterStorageCap().receiveMatter(2048, false);
        host.run("tick 200");

        float rift = DimensionalRifts.valueAt(5L, new BlockPos(3, 64, 3));
        // The expected rate truncates toward zero: if the product were 37.9, each tick is expected
        // to yield 37.
        int perTick = (int) (TilePylon.MAX_POWER_GEN_PER_TICK * rift);
        ItemStack slotted = main.getInventoryCap().getStackInSlot(0);
        assertInstanceOf(ItemBattery.class, slotted.m_41720_());
        int charged = UtilsItem.getEnergyCap(slotted).getEnergyStored();
        assertTrue(charged > 0);
        // Every generated unit is either in the battery or still in the pylon, so together they
        // must equal 200 ticks at the full rate.
        assertEquals(200 * perTick, charged + main.getEnergyStorageCap().getEnergyStored());
        assertTrue(host.run("screen").contains("+" + perTick + " FE/t"));
    }
}
