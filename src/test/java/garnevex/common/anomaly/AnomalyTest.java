package garnevex.common.anomaly;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import example.Host;
import garnevex.client.anomaly.AnomalySound;
import garnevex.client.particle.anomaly.ParticleGravitationalAnomaly;
import garnevex.common.tile.TileGravitationalAnomaly;
import garnevex.core.config.GarneVexConfig;
import garnevex.core.gravity.AnomalyConsumeEvent;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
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
        return (TileGravitationalAnomaly) host.server().m_129783_().m_7702_(new BlockPos(0, 70, 0));
    }

    private boolean isAir(int x, int y, int z) {
        return host.server().m_129783_().m_8055_(new BlockPos(x, y, z)).m_60795_();
    }

    @Test
    void theAnomalyConsumesBlocksGrowsAndPullsTheMobAndThePlayer() {
        host.run("place stone 2 70 0");
        Entity zombie = host.server().m_129783_().m_6815_(Integer.parseInt(host.run("spawn zombie 12 70 0").split(" ")[1]));
        host.run("tp 0.5 70 16");
        host.run("tick 20");
        assertTrue(isAir(2, 70, 0));
        assertEquals(TileGravitationalAnomaly.DEFAULT_MASS + 1, anomaly().getMass());
        assertTrue(zombie.m_20185_() < 12);
        assertTrue(host.player().m_20189_() < 16);
        // the client side: swirling particles and the wind sound
        assertTrue(host.client().f_91061_.particles().stream().anyMatch(p -> p instanceof ParticleGravitationalAnomaly));
        AnomalySound sound = assertInstanceOf(AnomalySound.class, anomaly().clientSound);
        // removed, the client stops its sound
        host.server().m_129783_().m_7731_(new BlockPos(0, 70, 0), Blocks.f_50016_.m_49966_(), 3);
        assertTrue(sound.m_7801_());
    }

    @Test
    void blocksBreakOnePerBatchAndOnlyWithinTheBreakRange() {
        for (int x = 1; x <= 3; x++) host.run("place stone " + x + " 70 0");
        host.run("place stone 14 70 0");
        host.run("tick 8");
        // blocksPerBatch 1 every batchTickRate 4 ticks: the two nearest went, the third waits
        assertTrue(isAir(1, 70, 0) && isAir(2, 70, 0));
        assertFalse(isAir(3, 70, 0));
        host.run("tick 100");
        assertFalse(isAir(14, 70, 0));
    }

    @Test
    void aCancelledConsumeEventSparesTheEntity() {
        Entity zombie = host.server().m_129783_().m_6815_(Integer.parseInt(host.run("spawn zombie 0.5 70 0.5").split(" ")[1]));
        host.run("tp 100 70 100");
        boolean[] cancel = {true};
        MinecraftForge.EVENT_BUS.addListener((AnomalyConsumeEvent.Pre event) -> event.setCanceled(cancel[0] && event.entity == zombie));
        host.run("tick 20");
        assertTrue(zombie.m_6084_());
        cancel[0] = false;
        host.run("tick 20");
        assertFalse(zombie.m_6084_());
        assertEquals(TileGravitationalAnomaly.DEFAULT_MASS + 20, anomaly().getMass());
    }

    @Test
    void aNewWorldWithACertainChanceHoldsAGeneratedAnomaly(@TempDir Path other) {
        GarneVexConfig.ANOMALY_SPAWN_CHANCE.set(1.0);
        Host generated = Host.start(other, 5L);
        try {
            BlockPos pos = generated.server().m_129783_().blockEntities().entrySet().stream()
                    .filter(e -> e.getValue() instanceof TileGravitationalAnomaly).findFirst().orElseThrow().getKey();
            // above the sea level (63) by 4 to 63
            assertTrue(pos.m_123342_() >= 67 && pos.m_123342_() < 127);
            generated.run("tp " + pos.m_123341_() + " " + pos.m_123342_() + " " + (pos.m_123343_() + 30));
            assertTrue(generated.run("/garnevex anomaly info").startsWith("Anomaly at "));
        } finally {
            generated.quit();
            GarneVexConfig.ANOMALY_SPAWN_CHANCE.set(0.005);
        }
        // the overworld is whitelisted; off the whitelist nothing generates
        GarneVexConfig.ANOMALY_SPAWN_CHANCE.set(1.0);
        GarneVexConfig.ANOMALY_DIMENSION_WHITELIST.set(List.of("minecraft:the_nether"));
        Host none = Host.start(other.resolve("none"), 5L);
        try {
            assertTrue(none.run("/garnevex anomaly info").startsWith("No Gravitational Anomaly"));
        } finally {
            none.quit();
            GarneVexConfig.ANOMALY_SPAWN_CHANCE.set(0.005);
            GarneVexConfig.ANOMALY_DIMENSION_WHITELIST.set(List.of("minecraft:the_nether", "minecraft:overworld"));
        }
    }

    @Test
    void theCommandReportsAndSetsTheNearestAnomalysMass() {
        host.run("tp 0.5 70 40");
        assertTrue(host.run("/garnevex anomaly info").contains("Mass: 2048, Range: 25.4, Brake Range: 12.7"));
        assertTrue(host.run("/garnevex anomaly mass 50000").contains("Mass: 50000, Range: 64, Brake Range: 32"));
        host.run("tp 100 70 100");
        assertEquals("No Gravitational Anomaly within 64 blocks", host.run("/garnevex anomaly mass 1"));
    }
}
