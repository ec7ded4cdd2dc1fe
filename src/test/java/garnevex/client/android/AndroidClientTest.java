/*
 * Drives a started Host with text commands (keys, mouse moves, ticks, frames, chat commands) and
 * checks the android client features: key bindings, the ability wheel, the teleport preview, the
 * air dash, the HUD layers, the transformation screen, synced shield and cloak visuals, and the
 * world health overlay. A new Host on a fresh temp folder is started before each test and quit
 * after it. The android helper turns the player into an android and buys perks before the
 * assertions run. The wheel helper keeps the switch key down across frames so the mouse movement
 * reaches the wheel.
 */
package garnevex.client.android;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.util.Arrays;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.mojang.blaze3d.vertex.PoseStack;

import example.Host;
import garnevex.client.keys.KeyBinds;
import garnevex.core.android.PerkTree;
import garnevex.core.android.PerkUnlocking;
import garnevex.core.android.api.perk.IAndroidPerk;
import garnevex.core.capability.types.android.AndroidData;
import garnevex.core.config.GarneVexConfig;
import garnevex.registry.AttachmentRegistry;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.level.ServerPlayer;

class AndroidClientTest {
    @TempDir
    Path world;
    Host host;
    ServerPlayer player;
    AndroidData android;

    @BeforeEach
    void start() {
        host = Host.start(world, 3L);
        player = host.player();
        // orElseThrow fails setup at once if the player has no android attachment; tests read this
        // one instance after later commands.
        android = (AndroidData) AttachmentRegistry.android(player).orElseThrow();
    }

    @AfterEach
    void quit() {
        host.quit();
    }

    /** Makes the player an android with energy and the perks; the client gets the state. */
    private void android(IAndroidPerk... perks) {
        host.run("/garnevex android set true");
        // 100000 energy out of the 128000 the HUD later divides by shows as 78% (78.125 rounded
        // down).
        host.run("/garnevex android energy 100000");
        for (IAndroidPerk perk : perks) {
            // Before each purchase, the perk's level-1 requirement from getRequiredXP is passed to
            // m_6749_, and assertTrue stops the test if tryBuy refuses; perks are bought in
            // argument order.
            player.m_6749_(perk.getRequiredXP(android, 1));
            assertTrue(PerkUnlocking.tryBuy(player, android, perk));
        }
        // the client gets the state; a wheel an earlier test left open shrinks away
        host.run("tick 5");
    }

    /** Holds the switch key while the mouse moves by dx, dy, then lets go. */
    private void wheel(int dx, int dy) {
        // The lines run in turn: the mouse move sits between two frames while the key is still
        // down, and two ticks pass before the key is released.
        for (String line : new String[] {"key ability_switch down", "tick", "frame", "mouse " + dx + " " + dy, "frame", "tick 2", "key ability_switch up"})
            host.run(line);
    }

    @Test
    void theKeyBindsJoinTheControls() {
        // Both android bindings must be in the f_92059_ array of the client's f_91066_, and
        // m_90857_ follows the switch key down and then up.
        assertTrue(Arrays.asList(host.client().f_91066_.f_92059_).containsAll(Arrays.asList(KeyBinds.ANDROID_ABILITY_SWITCH, KeyBinds.ANDROID_ABILITY_USE)));
        host.run("key ability_switch down");
        assertTrue(KeyBinds.ANDROID_ABILITY_SWITCH.m_90857_());
        host.run("key ability_switch up");
        assertFalse(KeyBinds.ANDROID_ABILITY_SWITCH.m_90857_());
    }

    @Test
    void theWheelSelectsTheAbilityTheMouseTurnsToAndTheUseKeyUsesIt() {
        android(PerkTree.SHIELD, PerkTree.SHOCKWAVE);
        // With two perks, a move straight right gives shockwave and a move straight up gives
        // shield.
        wheel(100, 0);
        assertEquals("shockwave", android.getActiveAbility());
        wheel(0, -100);
        assertEquals("shield", android.getActiveAbility());
        // Two ticks after the use key, the shield is on in the server-side data read through the
        // android field.
        host.run("key ability_use");
        host.run("tick 2");
        assertTrue(android.shieldOn);
    }

    @Test
    void theWheelKeepsItsPickForSmallMovesAndFoldsTheLastSegmentToTheFirst() {
        android(PerkTree.SHIELD, PerkTree.SHOCKWAVE);
        wheel(100, 0);
        wheel(10, 0);
        assertEquals("shockwave", android.getActiveAbility());
        // 343 degrees: past the last half segment, so the first perk
        wheel(-30, -100);
        assertEquals("shield", android.getActiveAbility());
    }

    @Test
    void holdingTheUseKeyWithTeleportTeleportsOnRelease() {
        android(PerkTree.TELEPORT);
        host.run("key ability_use down");
        host.run("tick");
        // While the use key is held, the client keeps a teleport preview, and after a frame the
        // player is still at z 0.5.
        assertNotNull(AbilityWheel.teleportPreview());
        host.run("frame");
        assertEquals(0.5, player.m_20189_());
        host.run("key ability_use up");
        host.run("tick 2");
        // Only the release moves the player, here from z 0.5 to 6.5.
        assertEquals(6.5, player.m_20189_(), 1e-6);
    }

    @Test
    void aDoubleTappedForwardKeyInMidAirDashes() {
        android(PerkTree.AIR_DASH);
        LocalPlayer local = host.client().f_91074_;
        // Raised to y 80 so the forward taps happen in mid-air.
        local.m_6034_(0.5, 80, 0.5);
        for (String line : new String[] {"key forward down", "tick", "key forward up", "tick"})
            host.run(line);
        // A single tap leaves the vertical motion f_82480_ at 0; only the second press, one tick
        // after release, pushes it above 0.5.
        assertEquals(0, local.m_20184_().f_82480_);
        host.run("key forward down");
        host.run("tick");
        assertTrue(local.m_20184_().f_82480_ > 0.5);
        host.run("key forward up");
    }

    private List<String> overlays() {
        // Runs a frame first so lastHud lists the layers of a fresh frame.
        host.run("frame");
        return host.client().lastHud.overlays;
    }

    @Test
    void eachFrameDrawsTheHudLayers() {
        host.run("/garnevex quest start garnevex:puny_humans");
        android(PerkTree.SHIELD, PerkTree.MINIMAP);
        assertTrue(overlays().containsAll(List.of("garnevex:quest_hud", "garnevex:android_hud", "garnevex:android_minimap", "garnevex:android_ability_wheel")));
        // the quest notice, the health, battery (100000 of 128000) and speed, the minimap's compass
        assertEquals(List.of("Puny Humans", "Quest started", "100%", "78%", "100%", "N", "S", "E", "W"), host.client().lastHud.text);
        // the shield's tile counts its time and cooldown down in seconds
        host.run("key ability_use");
        // Two ticks let the shield start before the next frame counts its time down.
        host.run("tick 2");
        overlays();
        assertTrue(host.client().lastHud.text.contains("24s"), host.client().lastHud.text.toString());
    }

    @Test
    void theHudHidesTheVanillaBarsAsItsConfigAndPerksSay() {
        assertTrue(overlays().containsAll(List.of("minecraft:player_health", "minecraft:food_level", "minecraft:crosshair")));
        android(PerkTree.SHIELD, PerkTree.ZERO_CALORIES);
        // With hiding on and these perks, health and food are gone, and only crosshair, air and
        // chat remain among the vanilla layers.
        assertEquals(List.of("minecraft:crosshair", "minecraft:air_level", "minecraft:chat_panel"), overlays().stream().filter(o -> o.startsWith("minecraft:")).toList());
        host.run("key ability_switch down");
        host.run("tick");
        // The held switch key opens the wheel, which also hides the crosshair.
        assertFalse(overlays().contains("minecraft:crosshair"));
        GarneVexConfig.ANDROID_HIDE_VANILLA_HUD.set(false);
        try {
            assertTrue(overlays().containsAll(List.of("minecraft:player_health", "minecraft:food_level", "minecraft:crosshair")));
        } finally {
            // The finally block restores the config and releases the key even if the assertion
            // fails, so later tests see the default.
            GarneVexConfig.ANDROID_HIDE_VANILLA_HUD.set(true);
            host.run("key ability_switch up");
        }
    }

    /** A frame's last two texts: the typed line and the percentage. */
    private List<String> transformation() {
        host.run("frame");
        List<String> text = host.client().lastHud.text;
        // The typed line and the percentage are the last two texts of the frame.
        return text.subList(text.size() - 2, text.size());
    }

    @Test
    void theTransformationScreenTypesItsLinesAsTheTurnGoesOn() {
        android.startTransformation(player);
        host.run("tick 3");
        assertEquals(List.of("I", "0%"), transformation());
        host.run("tick 10");
        assertEquals(List.of("Inject", "2%"), transformation());
    }

    @Test
    @SuppressWarnings("unchecked")
    void theAndroidPacketsReachTheClient() throws ReflectiveOperationException {
        host.run("give diamond");
        android(PerkTree.SHIELD, PerkTree.CLOAK);
        LocalPlayer local = host.client().f_91074_;
        host.run("key ability_use");
        host.run("tick 2");
        // Masking with 2 checks only the shield bit of the entity's visual flags.
        assertEquals(2, AndroidVisuals.get(local.m_19879_()) & 2);
        // The regex keeps the number at the start of the "Spawned ..." reply as the zombie's id.
        String zombie = host.run("spawn zombie 0 64 5").replaceAll("^Spawned (\\d+).*$", "$1");
        host.run("hurt 4 ranged " + zombie);
        host.run("tick");
        // HITS is read by reflection because it is a private static map; the one ranged hit should
        // leave one float[] for the player's entity id.
        Field hits = AndroidShieldRender.class.getDeclaredField("HITS");
        hits.setAccessible(true);
        assertEquals(1, ((Map<Integer, List<float[]>>) hits.get(null)).get(local.m_19879_()).size());
        // A move left turns the wheel from shield to cloak.
        wheel(-100, 0);
        host.run("key ability_use");
        host.run("tick 2");
        assertTrue(android.cloakOn);
        // render returns false here, so the cloaked player is not drawn.
        assertFalse(host.client().playerRenderers.get("default").render(local, new PoseStack(), null));
        // A cloak synced in a new level before that level's first tick stays.
        ClientLevel level = host.client().f_91073_;
        // Swaps in a new ClientLevel and sets the cloak before that level has ticked, then checks
        // that the cloak survives the first tick.
        host.client().f_91073_ = new ClientLevel(0, level.m_9598_(), null, player.m_9236_());
        CloakRender.setCloaked(local.m_19879_(), true);
        host.run("tick");
        assertFalse(host.client().playerRenderers.get("default").render(local, new PoseStack(), null));
    }

    @Test
    void theWorldOverlaysShowAnAndroidTheHealthOfWhatItLooksAt() {
        host.run("spawn zombie 0.5 64 3");
        host.run("frame");
        // Before the player is an android, the looked-at zombie gets no world text.
        assertEquals(List.of(), host.client().lastFrame.worldText);
        android();
        host.run("frame");
        // android() with no perks is enough to show the zombie's name and health.
        assertEquals(List.of("entity.minecraft.zombie", "Health: 20 / 20.0"), host.client().lastFrame.worldText);
    }
}
