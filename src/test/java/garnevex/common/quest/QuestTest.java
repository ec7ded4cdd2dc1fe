/*
 * Runs the quest system on a live Host with the value 9. Quests are started, listed, abandoned and
 * completed through the /garnevex quest command and the Quests calls. Progress comes from mining
 * stone and killing zombies, and a sequential quest finishes only through a conversation. Each
 * test owns a fresh host and its player, created before the test and quit after it; the restart
 * test replaces the host midway, so the after-each quit acts on the new one.
 */
package garnevex.common.quest;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.google.gson.JsonParser;

import example.Host;
import garnevex.client.quest.QuestHud;
import garnevex.core.compat.DeltaTracker;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;

class QuestTest {
    private static final ResourceLocation QUARRY = new ResourceLocation("garnevex", "stone_quarry");
    private static final ResourceLocation PUNY_HUMANS = new ResourceLocation("garnevex", "puny_humans");

    @TempDir
    Path world;
    Host host;
    ServerPlayer player;

    @BeforeEach
    void start() {
        host = Host.start(world, 9L);
        player = host.player();
    }

    @AfterEach
    void quit() {
        host.quit();
    }

    /**
     * Renders the quest HUD into a fresh GuiGraphics and joins the text lines it collected, so
     * assertions can search the drawn text.
     */
    private String hud() {
        GuiGraphics graphics = new GuiGraphics();
        QuestHud.render(graphics, new DeltaTracker(0));
        return String.join("\n", graphics.text);
    }

    /** Mines stone one block at a time; returns how many blocks it took to complete the quest. */
    private int mineUntilDone() {
        // Each step uses a new z, so no block is mined twice; it stops as soon as the quest
        // completes and returns -1 if ten blocks never complete it.
        for (int i = 1; i <= 10; i++) {
            host.run("place stone 1 64 " + i);
            host.run("break 1 64 " + i);
            if (Quests.isCompleted(player, QUARRY))
                return i;
        }
        return -1;
    }

    @Test
    void aStartedQuestReachesTheClientAdvancesByMiningAndPaysOnCompletion() {
        String list = host.run("/garnevex quest list");
        // All four quest ids must appear in the list before any quest has been started.
        for (String id : new String[] {"puny_humans", "cocktail_of_ascension", "trade_route", "stone_quarry"})
            assertTrue(list.contains("garnevex:" + id), list);
        assertTrue(host.run("/garnevex quest start garnevex:nope").contains("Unknown"));

        host.run("/garnevex quest start garnevex:stone_quarry");
        // The notice and the sync reach the client when it next ticks.
        host.run("tick");
        assertTrue(host.run("/garnevex quest list").contains("Active: [garnevex:stone_quarry]"));
        assertTrue(ClientQuests.get().stream().anyMatch(v -> v.id().equals(QUARRY)));
        assertTrue(hud().contains("Stone Quarry"), hud());

        // Taken before mining so that the reward check below can see f_36079_ rise.
        int before = player.f_36079_;
        int mined = mineUntilDone();
        // The target is rolled between mine_count_min and mine_count_max.
        assertTrue(mined >= 3 && mined <= 6, "completed after " + mined);
        // The payment shows as either a higher f_36079_ or a positive f_36078_.
        assertTrue(player.f_36079_ > before || player.f_36078_ > 0);
        assertTrue(host.run("inv").contains("minecraft:bread"));
        // A completed quest leaves the active set.
        assertFalse(Quests.isActive(player, QUARRY));

        host.run("/garnevex quest start garnevex:zombie_bounty");
        host.run("/garnevex quest abandon garnevex:zombie_bounty");
        // Abandoning removes the bounty again, and since the quarry is already complete nothing
        // remains active.
        assertTrue(host.run("/garnevex quest list").contains("Active: []"));
    }

    @Test
    void killingZombiesCompletesTheBounty() {
        host.run("/garnevex quest start garnevex:zombie_bounty");
        // At most three zombies are killed; the loop stops early once the bounty is no longer
        // active.
        for (int i = 0; i < 3 && Quests.isActive(player, new ResourceLocation("garnevex", "zombie_bounty")); i++) {
            String spawned = host.run("spawn zombie 2 64 0");
            // Keeps only the number after "Spawned ", which the attack command takes as its
            // target.
            String id = spawned.replaceAll("^Spawned (\\d+).*$", "$1");
            assertTrue(host.run("attack " + id).contains("Killed"));
        }
        assertTrue(Quests.isCompleted(player, new ResourceLocation("garnevex", "zombie_bounty")));
        assertTrue(host.run("inv").contains("minecraft:iron_ingot"));
    }

    /** have_items, then a talk: the items are handed in only by the conversation that ends it. */
    @Test
    void aSequentialQuestHandsItsItemsInThroughTheConversation() {
        assertNotNull(Quests.start(player, PUNY_HUMANS));
        // While the items are not held, the closing conversation is not ready.
        assertFalse(Quests.conversationReady(player, PUNY_HUMANS, "garnevex:puny_humans_complete"));
        host.run("give diamond");
        host.run("give redstone");
        assertTrue(Quests.conversationReady(player, PUNY_HUMANS, "garnevex:puny_humans_complete"));
        // Holding the items alone never completes a quest that waits for the talk.
        host.run("tick 5");
        assertTrue(Quests.isActive(player, PUNY_HUMANS));
        // The conversation, named by its speaker and its conversation id, completes the quest and
        // takes the diamond and redstone.
        assertTrue(Quests.completeByConversation(player, PUNY_HUMANS, "garnevex:mad_scientist", "garnevex:puny_humans_complete"));
        assertTrue(Quests.isCompleted(player, PUNY_HUMANS));
        String inv = host.run("inv");
        assertFalse(inv.contains("minecraft:diamond") || inv.contains("minecraft:redstone"), inv);
        // A have_items objective's own xp is a flat award.
        assertEquals(7, Objective.parse(JsonParser.parseString("{\"type\": \"have_items\", \"xp\": 7}").getAsJsonObject()).xp(new CompoundTag()));
    }

    /** The quests ride on the player's attachment, which is saved with the player. */
    @Test
    void activeAndCompletedQuestsSurviveARestart() {
        host.run("/garnevex quest start garnevex:zombie_bounty");
        // Because puny_humans is started and then abandoned, it must show in neither list after
        // the restart.
        Quests.start(player, PUNY_HUMANS);
        Quests.abandon(player, PUNY_HUMANS);
        host.run("/garnevex quest complete garnevex:zombie_bounty");
        host.run("/garnevex quest start garnevex:stone_quarry");
        host.quit();
        host = Host.start(world);
        // Both lists must come back exactly: the quest completed by command under Completed and
        // the quarry still active.
        assertTrue(host.run("/garnevex quest list").contains("Active: [garnevex:stone_quarry]  Completed: [garnevex:zombie_bounty]"));
    }
}
