package garnevex.common.quest;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import example.Host;
import garnevex.client.quest.ScreenQuestLog;
import garnevex.core.packet.NetworkHandler;
import garnevex.core.packet.type.serverbound.quest.PacketQuestAction;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.resources.ResourceLocation;

class QuestLogTest {
    private static final ResourceLocation SUPPLY = new ResourceLocation("garnevex", "supply_run");

    @TempDir
    Path world;

    /** Complete is sent and taken only when the quest can complete; abandon always. */
    @Test
    void theLogCompletesOnlyWhatCanCompleteAndAbandons() {
        Host host = Host.start(world, 9L);
        ResourceLocation bounty = new ResourceLocation("garnevex", "zombie_bounty");
        host.run("/garnevex quest start garnevex:zombie_bounty");
        host.run("tick");
        // The server refuses to complete a quest that cannot complete, whatever the client sends.
        NetworkHandler.sendToServer(new PacketQuestAction(bounty, 0));
        host.run("tick");
        assertTrue(Quests.isActive(host.player(), bounty));

        ScreenQuestLog.open();
        Screen log = Minecraft.m_91087_().f_91080_;
        int x = (log.f_96543_ - 300) / 2;
        int y = (log.f_96544_ - 260) / 2;
        // The X of the selected (first) quest abandons it.
        host.run("click " + (x + 300 - 40) + " " + (y + 260 - 16));
        host.run("tick");
        assertFalse(Quests.isActive(host.player(), bounty));

        // Holding the ingot when the quest starts, its view says it can complete.
        host.run("give iron_ingot");
        host.run("/garnevex quest start garnevex:supply_run");
        host.run("tick");
        host.run("click " + (x + 300 - 61) + " " + (y + 260 - 17));
        host.run("tick");
        assertTrue(Quests.isCompleted(host.player(), SUPPLY));
        host.quit();
    }
}
