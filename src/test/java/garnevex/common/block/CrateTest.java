/*
 * Exercises the tritanium crate through a seeded Host, which takes text commands and returns text
 * to assert on. The first test fills the crate, quits, and restarts the host on the same world
 * directory to check that the stack was saved. It then checks that breaking the crate drops the
 * stack only once CRATE_DROP_ITEMS is set. The second test builds the crate's tag with
 * CrateLootProcessor, as structure placement would, and loads it into the block entity to check
 * that the first opening rolls the loot.
 */
package garnevex.common.block;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.util.Optional;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import example.Host;
import garnevex.core.compat.DataComponents;
import garnevex.core.compat.NbtCompat;
import garnevex.core.config.GarneVexConfig;
import garnevex.core.world.CrateLootProcessor;
import garnevex.registry.BlockRegistry;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;

class CrateTest {
    @TempDir
    Path world;
    /**
     * Each test reassigns this field, so quit() after the test closes only the host started last.
     */
    Host host;

    @AfterEach
    void quit() {
        host.quit();
    }

    @Test
    void aCrateOpensInASixRowChestKeepsWhatIsPutInAndDropsItOnlyAsConfigured() {
        host = Host.start(world, 2L);
        host.run("give bread 5");
        host.run("place tritanium_crate 2 64 0");
        host.run("useon 2 64 0");
        String screen = host.run("screen");
        // Slot 53 is the last of 54 slots (0 to 53), so the screen has six rows of nine.
        assertTrue(screen.startsWith("Screen: ContainerScreen") && screen.contains("slot 53 at 285 125: empty"), screen);
        host.run("click 141 214");
        // 141 35 is the crate's slot 0, as the second test's screen listing shows, so these two
        // clicks move the five bread there.
        host.run("click 141 35");
        host.quit();

        // Starting without a seed reopens the world saved by the quit above.
        host = Host.start(world);
        assertTrue(host.run("block 2 64 0").contains("{Slot:0,id:\"minecraft:bread\",Count:5b}"));
        host.run("break 2 64 0");
        // CRATE_DROP_ITEMS is not yet set, so breaking the crate must leave no bread entity.
        assertFalse(host.run("entities").contains("minecraft:bread"));
        host.run("place tritanium_crate 2 64 0");
        host.run("give bread 5");
        host.run("useon 2 64 0");
        host.run("click 141 214");
        host.run("click 141 35");
        host.run("close");
        GarneVexConfig.CRATE_DROP_ITEMS.set(true);
        host.run("break 2 64 0");
        // After the flag is set, the same five bread come out as one entity.
        assertTrue(host.run("entities").contains("5 minecraft:bread"));
    }

    /** As a structure places it: the processor's data loaded into the crate, whose first opening rolls the loot once. */
    @Test
    void theFirstOpeningRollsTheProcessorsLootTableOnceBesideItsContract() {
        host = Host.start(world, 4L);
        BlockPos pos = new BlockPos(2, 64, 2);
        // The processor gets the loot table id and the quest for the contract; the third argument
        // is empty.
        CrateLootProcessor processor = new CrateLootProcessor("garnevex:chests/crate", Optional.of("garnevex:stone_quarry"), Optional.empty());
        StructureTemplate.StructureBlockInfo crate = new StructureTemplate.StructureBlockInfo(pos,
                BlockRegistry.BLOCK_TRITANIUM_CRATE.get().m_49966_(), null);
        CompoundTag nbt = processor.process(host.server().m_129783_(), pos, pos, crate, crate, new StructurePlaceSettings(), null).f_74677_();
        // Flag 3 both updates neighbours and sends the change to clients.
        host.server().m_129783_().m_7731_(pos, crate.f_74676_(), 3);
        host.server().m_129783_().m_7702_(pos).m_142466_(nbt);

        host.run("useon 2 64 2");
        String first = host.run("screen");
        assertTrue(first.contains("slot 0 at 141 35: 1 garnevex:contract"), first);
        // The roll must yield either 2 or 3 diamonds somewhere on the screen.
        assertTrue(first.matches("(?s).*: [23] minecraft:diamond.*"), first);
        host.run("close");
        host.run("useon 2 64 2");
        assertEquals(first, host.run("screen"), "a second opening rolls nothing more");
        // Once the loot has been rolled, the LootTable key is gone from the block data, so no
        // later opening can roll again.
        assertFalse(host.run("block 2 64 2").contains("LootTable"));

        host.run("click 141 35");
        host.run("click 141 214");
        host.run("close");
        // Selecting hotbar slot 0, where the contract was just moved, lets "use" act on it.
        host.player().m_150109_().f_35977_ = 0;
        host.run("use");
        ItemStack contract = host.player().m_150109_().m_8020_(0);
        // This reads Contract, then Quest, then id from the contract's custom data, with an empty
        // tag or string at each missing step.
        assertEquals("garnevex:stone_quarry", NbtCompat.getStringOr(NbtCompat.getCompoundOrEmpty(NbtCompat.getCompoundOrEmpty(
                DataComponents.CUSTOM_DATA.get(contract).copyTag(), "Contract"), "Quest"), "id", ""));
    }
}
