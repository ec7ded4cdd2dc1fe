/*
 * Checks the gravitational anomaly on server and client: consuming blocks in batches within a
 * break range, mass growth, pulling mobs and the player, the cancellable consume event, world
 * generation driven by the config file, the info and mass command, the stabilizer's suppression,
 * energy use, screen and comparator, and the spacetime equalizer. Each test starts a fresh Host
 * with an anomaly placed at 0 70 0 and quits it afterwards. The anomaly and stabilizer helpers
 * look up the block entity at a fixed position on every call instead of keeping it. Config values
 * a test changes are set back in finally blocks.
 */
package garnevex.common.anomaly;

import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import example.Host;
import garnevex.client.anomaly.AnomalySound;
import garnevex.client.particle.anomaly.ParticleGravitationalAnomaly;
import garnevex.common.item.tools.electric.ItemBattery;
import garnevex.common.tile.TileGravitationalAnomaly;
import garnevex.common.tile.TileGravitationalStabilizer;
import garnevex.core.config.GarneVexConfig;
import garnevex.core.gravity.AnomalyConsumeEvent;
import garnevex.core.utils.UtilsItem;
import garnevex.registry.ItemRegistry;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.common.MinecraftForge;

class AnomalyTest {
    @TempDir
    Path world;
    Host host;

    @BeforeEach
    void start() {
        host = Host.start(world, 5L);
        host.run("place gravitational_anomaly 0 70 0");
    }

    @AfterEach
    void quit() {
        host.quit();
    }

    private TileGravitationalAnomaly anomaly() {
        // The cast fails if the block at 0 70 0 is no longer an anomaly.
        return (TileGravitationalAnomaly) host.server().m_129783_().m_7702_(new BlockPos(0, 70, 0));
    }

    private boolean isAir(int x, int y, int z) {
        return host.server().m_129783_().m_8055_(new BlockPos(x, y, z)).m_60795_();
    }

    @Test
    void theAnomalyConsumesBlocksGrowsAndPullsTheMobAndThePlayer() {
        host.run("place stone 2 70 0");
        // The spawn reply's second word is parsed as the entity id.
        Entity zombie = host.server().m_129783_().m_6815_(Integer.parseInt(host.run("spawn zombie 12 70 0").split(" ")[1]));
        host.run("tp 0.5 70 16");
        host.run("tick 20");
        assertTrue(isAir(2, 70, 0));
        // Exactly one consumed stone raises the mass by one.
        assertEquals(TileGravitationalAnomaly.DEFAULT_MASS + 1, anomaly().getMass());
        // The zombie started at x 12 and the player at z 16; both must have moved toward the
        // anomaly.
        assertTrue(zombie.m_20185_() < 12);
        assertTrue(host.player().m_20189_() < 16);
        // the client side: swirling particles and the wind sound
        assertTrue(host.client().f_91061_.particles().stream().anyMatch(p -> p instanceof ParticleGravitationalAnomaly));
        // assertInstanceOf also returns the sound cast, so it can be checked after the block is
        // gone.
        AnomalySound sound = assertInstanceOf(AnomalySound.class, anomaly().clientSound);
        // removed, the client stops its sound
        host.server().m_129783_().m_7731_(new BlockPos(0, 70, 0), Blocks.f_50016_.m_49966_(), 3);
        assertTrue(sound.m_7801_());
    }

    @Test
    void blocksBreakOnePerBatchAndOnlyWithinTheBreakRange() {
        for (int x = 1; x <= 3; x++) host.run("place stone " + x + " 70 0");
        host.run("place stone 14 70 0");
        // Eight ticks are two batches of one block every 4 ticks, so the stones at x 1 and 2 go
        // and x 3 is left.
        host.run("tick 8");
        // blocksPerBatch 1 every batchTickRate 4 ticks: the two nearest went, the third waits
        assertTrue(isAir(1, 70, 0) && isAir(2, 70, 0));
        assertFalse(isAir(3, 70, 0));
        host.run("tick 100");
        // x 14 lies past the 12.7 break range of the default mass, so even 100 more ticks leave
        // it.
        assertFalse(isAir(14, 70, 0));
    }

    @Test
    void aCancelledConsumeEventSparesTheEntity() {
        Entity zombie = host.server().m_129783_().m_6815_(Integer.parseInt(host.run("spawn zombie 0.5 70 0.5").split(" ")[1]));
        host.run("tp 100 70 100");
        boolean[] cancel = {true};
        // The one-element array lets the lambda see the flag switch to false later; only this
        // zombie's Pre event is cancelled.
        MinecraftForge.EVENT_BUS.addListener((AnomalyConsumeEvent.Pre event) -> event.setCanceled(cancel[0] && event.entity == zombie));
        host.run("tick 20");
        assertTrue(zombie.m_6084_());
        cancel[0] = false;
        host.run("tick 20");
        assertFalse(zombie.m_6084_());
        // Consuming the zombie adds 20 to the mass.
        assertEquals(TileGravitationalAnomaly.DEFAULT_MASS + 20, anomaly().getMass());
    }

    /** A new world on the folder, its common config file holding these world_gen.gravitational_anomaly lines. */
    private static Host generate(Path folder, String config) throws IOException {
        Files.createDirectories(folder.resolve("config"));
        // The file is written before Host.start so the new world is generated with this config.
        Files.writeString(folder.resolve("config/garnevex-common.toml"), "[world_gen.gravitational_anomaly]\n" + config);
        return Host.start(folder, 5L);
    }

    @Test
    void aNewWorldWithACertainChanceHoldsAGeneratedAnomaly(@TempDir Path other) throws IOException {
        Host generated = generate(other.resolve("certain"), "spawnChance = 1.0\n");
        try {
            // Takes the first anomaly block entity in the generated overworld.
            BlockPos pos = generated.server().m_129783_().blockEntities().entrySet().stream()
                    .filter(e -> e.getValue() instanceof TileGravitationalAnomaly).findFirst().orElseThrow().getKey();
            // above the sea level (63) by 4 to 63
            assertTrue(pos.m_123342_() >= 67 && pos.m_123342_() < 127);
            // Teleports 30 blocks away in z, inside the 64-block search of the info command.
            generated.run("tp " + pos.m_123341_() + " " + pos.m_123342_() + " " + (pos.m_123343_() + 30));
            assertTrue(generated.run("/garnevex anomaly info").startsWith("Anomaly at "));
        } finally {
            generated.quit();
        }
        // the overworld off the whitelist: nothing generates
        Host none = generate(other.resolve("none"), "spawnChance = 1.0\nwhitelist = [\"minecraft:the_nether\"]\n");
        try {
            assertTrue(none.run("/garnevex anomaly info").startsWith("No Gravitational Anomaly"));
        } finally {
            none.quit();
        }
    }

    @Test
    void theCommandReportsAndSetsTheNearestAnomalysMass() {
        host.run("tp 0.5 70 40");
        // For mass 2048, cbrt(2048) is about 12.7, which is the break range, and the range is
        // twice that, 25.4.
        assertTrue(host.run("/garnevex anomaly info").contains("Mass: 2048, Range: 25.4, Brake Range: 12.7"));
        // 2 x cbrt(50000) would be about 73.7, but the range shows 64 and the break range 32.
        assertTrue(host.run("/garnevex anomaly mass 50000").contains("Mass: 50000, Range: 64, Brake Range: 32"));
        host.run("tp 100 70 100");
        // At 100 70 100 the anomaly is over 64 blocks away, so the command finds none.
        assertEquals("No Gravitational Anomaly within 64 blocks", host.run("/garnevex anomaly mass 1"));
    }

    private TileGravitationalStabilizer stabilizer() {
        return (TileGravitationalStabilizer) host.server().m_129783_().m_7702_(new BlockPos(0, 70, -6));
    }

    /** A stabilizer 6 blocks north of the anomaly, facing the player north of it, so its beam runs south into it. */
    private void placeStabilizer(boolean charged) {
        // The player stands north of the stabilizer's spot so it is placed facing north and its
        // beam runs south into the anomaly.
        host.run("tp 0.5 70 -40");
        host.run("place gravitational_stabilizer 0 70 -6");
        if (!charged) return;
        ItemStack battery = new ItemStack(ItemRegistry.ITEM_BATTERIES.get(ItemBattery.BatteryType.CREATIVE).get());
        // The creative battery is filled with as much as it takes before insertion.
        UtilsItem.getEnergyCap(battery).receiveEnergy(Integer.MAX_VALUE, false);
        // as a hopper would put it in
        assertTrue(stabilizer().getInventoryCap().insertItem(0, battery, false).m_41619_());
    }

    @Test
    void aPoweredStabilizerShrinksTheBreakRangeAndItsScreenShowsTheStress() {
        placeStabilizer(true);
        host.run("tick 41");
        // Halving the mass inside the cube root gives cbrt(1024), about 10.1, as the break range.
        assertEquals(0.5, anomaly().getSuppression(), 1e-6);
        // the battery fills the buffer; 914 FE a tick are spent from it
        assertEquals(250_000 - 914, stabilizer().getEnergyStorageCap().getEnergyStored());
        assertEquals(Math.cbrt(TileGravitationalAnomaly.DEFAULT_MASS * 0.5), anomaly().getBlockBreakRange(), 1e-6);
        host.run("tp 0.5 70 -10");
        host.run("useon 0 70 -6");
        String screen = host.run("screen");
        // stress cbrt(2048) / 32 = 39.7 %, costing 200 + 1800 x 0.397 FE a tick
        assertTrue(screen.contains("39.7%") && screen.contains("-914 FE/t"), screen);
        // the comparator button on the settings page switches the signal from the energy to the stress
        host.run("press 1");
        host.run("press 3");
        int energySignal = comparator();
        host.run("press 6");
        host.run("tick");
        assertEquals(1, stabilizer().getComparatorMode());
        assertEquals(6, comparator());
        host.run("press 6");
        host.run("tick");
        assertEquals(energySignal, comparator());
    }

    private int comparator() {
        // Reads the number after "comparator: " up to the end of that line of the block report.
        return Integer.parseInt(host.run("block 0 70 -6").split("comparator: ")[1].split("\n")[0]);
    }

    @Test
    void anUnpoweredOrObstructedStabilizerDoesNotSuppress() {
        placeStabilizer(false);
        host.run("tick 41");
        // Without energy the stabilizer still targets the anomaly but does not run, so the
        // suppression stays 0.
        assertEquals(0, anomaly().getSuppression());
        assertSame(anomaly(), stabilizer().getTargetAnomaly());
        assertFalse(stabilizer().isRunning());
        // charged, but a block in the beam's way: the next rescan loses the anomaly
        host.run("place iron_block 0 70 -5");
        placeStabilizer(true);
        host.run("tick 41");
        assertNull(stabilizer().getTargetAnomaly());
        assertEquals(0, anomaly().getSuppression());
        // broken, it drops itself and its battery (machines.machinesDropItems)
        host.run("tp 0.5 70 -8");
        // Standing at z -8, two blocks from the stabilizer.
        host.run("break 0 70 -6");
        String entities = host.run("entities");
        assertTrue(entities.contains("battery") && entities.contains("garnevex:gravitational_stabilizer"), entities);
    }

    @Test
    void theEqualizerShieldsItsWearerFromThePullAndWearsOutAtTheConfiguredRate() {
        host.run("give spacetime_equalizer");
        host.run("use");
        // worn, it is drawn with its own model, baked from its registered layer
        host.client().frame();
        host.run("tp 0.5 70 16");
        host.run("tick 199");
        // After 199 ticks the wearer is still at z 16 and the chest item has no tag yet; one more
        // tick writes Damage 1.
        assertEquals(16, host.player().m_20189_());
        assertNull(host.player().m_6844_(EquipmentSlot.CHEST).m_41783_());
        host.run("tick");
        assertEquals(1, host.player().m_6844_(EquipmentSlot.CHEST).m_41783_().m_128454_("Damage"));
    }

    @Test
    void theEqualizerDampensMovementWhenTheConfigSaysSo() {
        host.run("tp 100 70 100");
        host.run("give spacetime_equalizer");
        host.run("use");
        host.client().f_91074_.m_5997_(1, 0, 0);
        host.run("tick");
        // With dampening on, the player is still at x 100.5 a tick later.
        assertEquals(100.5, host.player().m_20185_(), 1e-9);
        GarneVexConfig.EQUALIZER_DAMPEN_MOVEMENT.set(false);
        try {
            host.client().f_91074_.m_20334_(1, 0, 0);
            host.run("tick");
            // With dampening off, the same push moves the player one block to 101.5.
            assertEquals(101.5, host.player().m_20185_(), 1e-9);
        } finally {
            // Restored in finally so later tests run with dampening on.
            GarneVexConfig.EQUALIZER_DAMPEN_MOVEMENT.set(true);
        }
    }
}
