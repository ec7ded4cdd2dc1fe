/*
 * Adds five HUD overlays on the client mod event bus. Each overlay is a lambda that passes only
 * the graphics context and the partial tick to the static render method of one HUD class. The
 * partial tick is wrapped in a new DeltaTracker on every call. The gui, screen width and screen
 * height arguments are ignored. Three layers sit above every vanilla layer and are registered in
 * the order hud, minimap, ability wheel.
 */
package garnevex.client;

import garnevex.client.android.AbilityWheel;
import garnevex.client.android.AndroidHud;
import garnevex.client.android.AndroidMinimap;
import garnevex.client.quest.QuestHud;
import garnevex.client.weapon.WeaponHud;
import garnevex.core.compat.DeltaTracker;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Registers the mod's HUD overlays: {@code quest_hud} above the chat panel,
 * {@code weapon_hud} above the crosshair and the android layers above all.
 */
@Mod.EventBusSubscriber(modid = "garnevex", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public final class HudLayers {
    private HudLayers() { }

    @SubscribeEvent
    public static void register(RegisterGuiOverlaysEvent event) {
        // Each lambda builds its own DeltaTracker, so no tracker state carries from one frame or
        // layer to the next.
        event.registerAbove(VanillaGuiOverlay.CHAT_PANEL.id(), "quest_hud",
                (gui, graphics, partialTick, screenWidth, screenHeight)
                        -> QuestHud.render(graphics, new DeltaTracker(partialTick)));
        event.registerAbove(VanillaGuiOverlay.CROSSHAIR.id(), "weapon_hud",
                (gui, graphics, partialTick, screenWidth, screenHeight)
                        -> WeaponHud.render(graphics, new DeltaTracker(partialTick)));
        event.registerAboveAll("android_hud",
                (gui, graphics, partialTick, screenWidth, screenHeight)
                        -> AndroidHud.render(graphics, new DeltaTracker(partialTick)));
        event.registerAboveAll("android_minimap",
                (gui, graphics, partialTick, screenWidth, screenHeight)
                        -> AndroidMinimap.render(graphics, new DeltaTracker(partialTick)));
        // AbilityWheel.render also draws the teleport hint, so this layer has output even while
        // the wheel itself is closed.
        event.registerAboveAll("android_ability_wheel",
                (gui, graphics, partialTick, screenWidth, screenHeight)
                        -> AbilityWheel.render(graphics, new DeltaTracker(partialTick)));
    }
}
