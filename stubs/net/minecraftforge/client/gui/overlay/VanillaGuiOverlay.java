// Stand-in for Forge: the game's own HUD overlays the mod names, in drawing order (they draw nothing here).
package net.minecraftforge.client.gui.overlay;

import java.util.Locale;

import net.minecraft.resources.ResourceLocation;

public enum VanillaGuiOverlay {
    CROSSHAIR, PLAYER_HEALTH, FOOD_LEVEL, AIR_LEVEL, CHAT_PANEL;

    private final NamedGuiOverlay type = new NamedGuiOverlay(new ResourceLocation(name().toLowerCase(Locale.ROOT)), (gui, graphics, partialTick, width, height) -> {});

    public ResourceLocation id() {
        return type.id();
    }

    public NamedGuiOverlay type() {
        return type;
    }
}
