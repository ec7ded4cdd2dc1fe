package garnevex.client.weapon;

import garnevex.core.compat.DeltaTracker;

import net.minecraft.client.gui.GuiGraphics;

/** The held energy weapon's HUD. The energy weapons are not in the build yet, so there is no weapon to show. */
public final class WeaponHud {
    private WeaponHud() {}

    public static void render(GuiGraphics graphics, DeltaTracker delta) {
    }
}
