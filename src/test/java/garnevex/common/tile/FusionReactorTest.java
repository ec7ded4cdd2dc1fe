/*
 * Checks the fusion reactor on a test world. A controller plus ring blocks at fixed offsets make
 * the structure, and a gravitational anomaly on the ring's axis feeds it. Monitor state,
 * efficiency, energy per tick and matter drain are read back after ticks. It also checks tritanium
 * armour value and repair material. placeAnomaly uses the side field that placeRing sets, so
 * placeRing must run first.
 */
package garnevex.common.tile;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import example.Host;
import garnevex.common.tile.TileFusionReactorController.MonitorInfo;
import garnevex.core.config.GarneVexConfig;
import garnevex.registry.BlockRegistry;
import garnevex.registry.ItemRegistry;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

class FusionReactorTest {
    /**
     * Every ring and anomaly position is an offset from this controller position, turned by its
     * screen side.
     */
    private static final BlockPos CONTROLLER = new BlockPos(0, 64, -20);

    @TempDir
    Path world;
    Host host;
    ServerLevel level;
    Direction side;

    @BeforeEach
    void start() {
        host = Host.start(world, 6L);
        level = host.server().m_129783_();
        // the anomaly keeps its mass: it eats nothing
        GarneVexConfig.ANOMALY_BLOCK_DESTRUCTION.set(false);
    }

    @AfterEach
    void quit() {
        host.quit();
    }

    private TileFusionReactorController placeRing(int skip) {
        host.run("place fusion_reactor_controller 0 64 -20");
        TileFusionReactorController controller = (TileFusionReactorController) level.m_7702_(CONTROLLER);
        // Kept for placeAnomaly, which must use the same orientation as the ring.
        side = controller.getScreenSide();
        // POSITIONS holds x,z pairs, so entry i sits at indices 2i and 2i + 1 with y 0; skip
        // leaves that one entry out and -1 leaves none out.
        for (int i = 0; i < TileFusionReactorController.POSITIONS_COUNT; i++)
            if (i != skip)
                level.m_7731_(CONTROLLER.m_121955_(TileFusionReactorController.getRelativePosition(
                        TileFusionReactorController.POSITIONS[i * 2], 0, TileFusionReactorController.POSITIONS[i * 2 + 1], side)),
                        TileFusionReactorController.RING_BLOCK.m_49966_(), 3);
        return controller;
    }

    /** On the ring's axis, above (or below) its centre. */
    private BlockPos placeAnomaly(int above, long mass) {
        // Relative (0, above, RADIUS) is the ring's centre column, RADIUS blocks in front of the
        // controller, shifted up by above; negative values go below.
        BlockPos pos = CONTROLLER.m_121955_(TileFusionReactorController.getRelativePosition(0, above, TileFusionReactorController.RADIUS, side));
        // The mass is set after placing, replacing whatever the block starts with.
        host.run("place gravitational_anomaly " + pos.m_123341_() + " " + pos.m_123342_() + " " + pos.m_123343_());
        ((TileGravitationalAnomaly) level.m_7702_(pos)).setMassAndSync(mass);
        return pos;
    }

    @Test
    void aWholeRingWithAnAnomalyOnItsAxisGeneratesEnergyAndShowsItsFigures() {
        TileFusionReactorController controller = placeRing(-1);
        host.run("tick 41");
        assertEquals(MonitorInfo.NO_ANOMALY, controller.getMonitorInfo());
        assertEquals(0, controller.getEnergyStorageCap().getEnergyStored());
        placeAnomaly(1, 64);
        // One block above the centre gives 75% efficiency, against 1.0 at the centre in the next
        // test.
        host.run("tick 40");
        assertEquals(MonitorInfo.OK, controller.getMonitorInfo());
        assertTrue(controller.getEnergyStorageCap().getEnergyStored() > 0);
        // The first frame is drawn and dropped; only the second frame's text is checked.
        host.run("frame");
        assertTrue(host.run("frame").contains("In the world: Efficiency 75%"), host.run("frame"));
        // The player stands two blocks out from the screen side, so the controller is used from
        // that side.
        BlockPos front = CONTROLLER.m_5484_(side, 2);
        host.run("tp " + front.m_123341_() + " 64 " + front.m_123343_());
        host.run("useon 0 64 -20");
        String screen = host.run("screen");
        // The screen shows the same per-tick figure the controller reports, with sign and unit.
        assertTrue(screen.contains("+" + controller.getEnergyPerTick() + " FE/t") && screen.contains("75%"), screen);
    }

    /** Efficiency falls with the anomaly's distance from the ring's centre; output and drain scale with its strength. */
    @Test
    void theStructureAndGenerationRules() {
        // Ring entry 3 is left out, so the structure is incomplete even with an anomaly at the
        // centre.
        TileFusionReactorController controller = placeRing(3);
        BlockPos anomaly = placeAnomaly(0, 64);
        host.run("tick 41");
        assertEquals(MonitorInfo.INVALID_STRUCTURE, controller.getMonitorInfo(), "a missing ring block");
        assertTrue(host.run("frame").contains("Ring incomplete"));
        // Placing again fills in entry 3, the only block the first ring lacked.
        controller = placeRing(-1);
        host.run("tick 40");
        assertEquals(1.0f, controller.getEnergyEfficiency());
        // Strength is log10(mass × 10): for 64 that is log10(640) ≈ 2.806, and the energy per tick
        // is the configured base times that, cut to an int.
        double strength = Math.log10(64 * 10.0);
        assertEquals((int) (GarneVexConfig.FUSION_ENERGY_PER_TICK.get() * strength), controller.getEnergyPerTick());
        // matter is drained in whole units once enough is owed: 0.0125 x 2.8 a tick makes one unit in 29 ticks
        controller.getMatterStorageCap().receiveMatter(100, false);
        // 29 ticks owe 29 × 0.035 ≈ 1.015 units, so exactly one whole unit leaves the 100; after
        // 28 ticks only 0.98 would be owed.
        host.run("tick 29");
        assertEquals(99, controller.getMatterStorageCap().getMatterStored());
        // The old anomaly is replaced with air so only the new one is in range.
        level.m_7731_(anomaly, net.minecraft.world.level.block.Blocks.f_50016_.m_49966_(), 3);
        anomaly = placeAnomaly(GarneVexConfig.FUSION_MAX_ANOMALY_DISTANCE.get(), 64);
        host.run("tick 40");
        // At the configured maximum distance efficiency falls to 0.25.
        assertEquals(0.25f, controller.getEnergyEfficiency());
        level.m_7731_(anomaly, net.minecraft.world.level.block.Blocks.f_50016_.m_49966_(), 3);
        // One block past the maximum, here below the centre, no anomaly is found.
        placeAnomaly(-GarneVexConfig.FUSION_MAX_ANOMALY_DISTANCE.get() - 1, 64);
        host.run("tick 40");
        assertEquals(MonitorInfo.NO_ANOMALY, controller.getMonitorInfo(), "beyond maxAnomalyDistance");
    }

    @Test
    void tritaniumArmorRaisesTheArmorValueAndIsRepairedWithTheIngotTag() {
        // Each piece is given and then used from the hand; the four together must read armour 20.
        for (String piece : new String[] {"helmet", "chestplate", "leggings", "boots"}) {
            host.run("give tritanium_" + piece);
            host.run("use");
        }
        assertTrue(host.run("inv").contains("Armor: 20"), host.run("inv"));
        ItemStack boots = new ItemStack(ItemRegistry.ITEM_TRITANIUM_BOOTS.get());
        // The boots accept Items.f_42416_ as repair material through m_6832_ and reject the
        // chunkloader's item.
        assertTrue(boots.m_41720_().m_6832_(boots, new ItemStack(Items.f_42416_)));
        assertFalse(boots.m_41720_().m_6832_(boots, new ItemStack(BlockRegistry.BLOCK_CHUNKLOADER.get())));
    }
}
