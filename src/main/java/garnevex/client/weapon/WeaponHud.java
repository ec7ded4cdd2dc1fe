/*
 * Draws a heat bar, its label and the stored energy just below the screen centre. It does so only
 * while the local player exists and the stack from m_21205_ is an ItemEnergyWeapon; otherwise it
 * returns without drawing.
 */
package garnevex.client.weapon;

import garnevex.client.ClientReferences;
import garnevex.common.item.tools.electric.ItemEnergyWeapon;
import garnevex.core.capability.types.energy.CapabilityEnergyStorage;
import garnevex.core.compat.DeltaTracker;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemStack;

/** The held energy weapon's heat and energy, below the crosshair: a heat bar with its percentage
 *  (red and "OVERHEATED" while the weapon is overheated) and the stored energy. */
public final class WeaponHud {
    private WeaponHud() {}

    public static void render(GuiGraphics graphics, DeltaTracker delta) {
        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer player = mc.f_91074_;
        if (player == null) return;
        ItemStack stack = player.m_21205_();
        if (!(stack.m_41720_() instanceof ItemEnergyWeapon weapon)) return;

        Font font = mc.f_91062_;
        // x is half the window width and y sits 10 pixels below half its height.
        int x = mc.m_91268_().m_85445_() / 2, y = mc.m_91268_().m_85446_() / 2 + 10;
        // The ratio is clamped to 0..1 so the fill never runs past the 40-pixel bar.
        float heat = Mth.m_14036_(weapon.getHeat(stack) / weapon.getStats().maxHeat(), 0, 1);
        boolean overheated = weapon.isOverheated(stack);
        // Palette colours carry no alpha, so the top byte is set to draw them opaque.
        int color = 0xFF000000 | (overheated ? ClientReferences.Colors.HOLO_RED : ClientReferences.Colors.HOLO).getColor();
        graphics.m_280509_(x - 20, y, x + 20, y + 2, 0x80000000);
        // A ratio of 0.25 fills 10 of the 40 pixels and reads "Heat 25%".
        graphics.m_280509_(x - 20, y, x - 20 + Math.round(40 * heat), y + 2, color);
        String heatText = overheated ? "OVERHEATED" : "Heat " + Math.round(heat * 100) + "%";
        graphics.m_280056_(font, heatText, x - font.m_92895_(heatText) / 2, y + 4, color, true);
        CapabilityEnergyStorage energy = weapon.getEnergyCap(stack);
        // The energy line uses the same colour and sits 10 pixels below the heat text.
        String energyText = energy.getEnergyStored() + " / " + energy.getMaxEnergyStored() + " FE";
        graphics.m_280056_(font, energyText, x - font.m_92895_(energyText) / 2, y + 14, color, true);
    }
}
