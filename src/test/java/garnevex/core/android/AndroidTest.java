package garnevex.core.android;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import example.Host;
import garnevex.core.android.PerkUnlocking.Status;
import garnevex.core.android.api.ICapabilityAndroid;
import garnevex.core.android.api.perk.IAndroidPerk;
import garnevex.core.capability.types.android.AndroidData;
import garnevex.registry.AttachmentRegistry;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

class AndroidTest {
    @TempDir
    Path world;
    Host host;
    ServerPlayer player;
    ICapabilityAndroid android;

    @BeforeEach
    void start() {
        host = Host.start(world, 3L);
        player = host.player();
        android = AttachmentRegistry.android(player).orElseThrow();
    }

    @AfterEach
    void quit() {
        host.quit();
    }

    @Test
    void theCommandTurnsAPlayerIntoAnAndroidAndBuysPerksWithExperience() {
        assertTrue(host.run("/garnevex android info").startsWith("Android: false"));
        host.run("/garnevex android set true");
        assertTrue(host.run("/garnevex android info").matches("Android: true, turning: 0, energy: 0/\\d+, perks: \\{}, enabled: \\[]"));
        assertEquals("Cannot buy shield: XP (needs XP level 5, items [])", host.run("/garnevex android buy shield"));
        host.run("/garnevex quest start garnevex:puny_humans");
        host.run("/garnevex quest complete garnevex:puny_humans");
        int level = player.f_36078_;
        assertEquals("Bought shield, level 1", host.run("/garnevex android buy shield"));
        assertEquals(level - 5, player.f_36078_);
        assertTrue(host.run("/garnevex android info").contains("perks: {shield=1}"));
        assertEquals("Enabled: []", host.run("/garnevex android toggle nope"));
        assertEquals("Energy: 1000", host.run("/garnevex android energy 1000"));
        assertEquals("Energy: " + AndroidData.ENERGY_CAPACITY, host.run("/garnevex android energy 999999999"));
        // The client got the state.
        host.run("tick");
        assertTrue(AttachmentRegistry.android(host.client().f_91074_).orElseThrow().getPerkManager().hasPerk(PerkTree.SHIELD));
        host.run("/garnevex android set false");
        assertTrue(host.run("/garnevex android info").startsWith("Android: false, turning: 0, energy: 0/"));
    }

    /** check answers the first rule that fails, in its order; creative players skip only the costs. */
    @Test
    void eachUnlockRule() {
        assertEquals(Status.NOT_ANDROID, PerkUnlocking.check(player, android, PerkTree.SHIELD));
        android.setAndroid(true);
        assertEquals(Status.XP, PerkUnlocking.check(player, android, PerkTree.SHIELD));
        assertEquals(Status.PARENT, PerkUnlocking.check(player, android, PerkTree.AUTO_SHIELD));
        player.m_6749_(20);
        assertEquals(Status.ITEMS, PerkUnlocking.check(player, android, PerkTree.CLOAK));
        host.run("give diamond");
        assertTrue(PerkUnlocking.tryBuy(player, android, PerkTree.CLOAK));
        assertFalse(host.run("inv").contains("diamond"));
        assertEquals(Status.MAX_LEVEL, PerkUnlocking.check(player, android, PerkTree.CLOAK));
        assertTrue(PerkUnlocking.tryBuy(player, android, PerkTree.TELEPORT));
        assertEquals(Status.COMPETITOR, PerkUnlocking.check(player, android, PerkTree.AIR_DASH));
        assertEquals(Status.OK, PerkUnlocking.check(player, android, PerkTree.SHIELD));
        assertEquals(Status.NOT_IMPLEMENTED, PerkUnlocking.check(player, android, unimplemented()));
    }

    private static IAndroidPerk unimplemented() {
        return new IAndroidPerk() {
            public String getName() { return "unimplemented"; }
            public boolean showOnWheel() { return false; }
            public boolean canBeToggled() { return false; }
            public int getMaxLevel() { return 1; }
            public boolean isImplemented() { return false; }
            public IAndroidPerk getParent() { return null; }
            public Iterable<IAndroidPerk> getCompetitors() { return List.of(); }
            public int getRequiredXP(ICapabilityAndroid android, int level) { return 0; }
            public Iterable<ItemStack> getRequiredItems() { return List.of(); }
            public void onUnlock(ICapabilityAndroid android, int level) {}
        };
    }
}
