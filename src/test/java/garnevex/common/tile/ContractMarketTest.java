/*
 * Checks contracts through a game host. The first use of a blank contract item writes a quest into
 * its custom data. A second use opens the contract screen, and Accept starts that quest and
 * consumes the item. A placed market fills a free slot with a contract within 40 ticks, and its
 * screen shows the wait for the next one.
 */
package garnevex.common.tile;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import example.Host;
import garnevex.common.quest.Quests;
import garnevex.core.compat.DataComponents;
import garnevex.core.compat.NbtCompat;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;

class ContractMarketTest {
    @TempDir
    Path world;
    Host host;

    @BeforeEach
    void start() {
        host = Host.start(world, 4L);
    }

    @AfterEach
    void quit() {
        host.quit();
    }

    /** Presses the screen's Accept button, found by its text in the `screen` listing. */
    private void pressAccept() {
        String screen = host.run("screen");
        // Screen listings show buttons as lines like "[n] label"; the text between the opening
        // bracket and the first ']' is the index the press command takes.
        String index = screen.lines().filter(l -> l.toLowerCase().contains("accept") && l.startsWith("["))
                .map(l -> l.substring(1, l.indexOf(']'))).findFirst().orElse(null);
        // Without such a line it clicks where the Accept button is expected on screen.
        if (index != null)
            host.run("press " + index);
        else
            host.run("click 130 210");
    }

    @Test
    void aBlankContractIsFilledThenOpenedAndAcceptingStartsItsQuest() {
        host.run("give contract");
        host.run("use");
        CompoundTag contract = NbtCompat.getCompoundOrEmpty(
                DataComponents.CUSTOM_DATA.get(host.player().m_150109_().m_8020_(0)).copyTag(), "Contract");
        // An empty id means the first use wrote no quest, and the next assert then reports the
        // whole tag.
        String quest = NbtCompat.getStringOr(NbtCompat.getCompoundOrEmpty(contract, "Quest"), "id", "");
        assertFalse(quest.isEmpty(), contract.toString());
        host.run("use");
        assertTrue(host.run("screen").startsWith("Screen: ScreenContract"));
        pressAccept();
        // The quest is checked only after a tick, so the accept need not take effect inside the
        // press itself.
        host.run("tick");
        assertTrue(Quests.isActive(host.player(), new ResourceLocation(quest)));
        // The trailing space keeps the check to the contract item itself, not to names that only
        // start with it.
        assertFalse(host.run("inv").contains("garnevex:contract "), host.run("inv"));
    }

    @Test
    void theMarketPutsAContractInAFreeSlotAndShowsTheTimeToTheNext() {
        host.run("give contract_market");
        host.run("place contract_market 2 64 2");
        // Right after placing, the block's data holds no contract item yet.
        assertFalse(host.run("block 2 64 2").contains("id:\"garnevex:contract\""));
        host.run("tick 40");
        assertTrue(host.run("block 2 64 2").contains("id:\"garnevex:contract\""));
        host.run("useon 2 64 2");
        String screen = host.run("screen");
        assertTrue(screen.contains("Next contract in"), screen);
    }
}
