// Stand-in for Forge: fired on the mod bus when the client starts, so mods place their HUD overlays among the game's.
package net.minecraftforge.client.event;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.client.gui.overlay.NamedGuiOverlay;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.ModLoader;

public class RegisterGuiOverlaysEvent extends Event {
    private final List<NamedGuiOverlay> overlays;
    private final Map<ResourceLocation, ResourceLocation> lastAbove = new HashMap<>();

    /** overlays: the overlays in drawing order, which the registrations join */
    public RegisterGuiOverlaysEvent(List<NamedGuiOverlay> overlays) {
        this.overlays = overlays;
    }

    /** Drawn right after the other overlay and those registered above it before. */
    public void registerAbove(ResourceLocation other, String id, IGuiOverlay overlay) {
        NamedGuiOverlay named = new NamedGuiOverlay(new ResourceLocation(ModLoader.activeNamespace(), id), overlay);
        ResourceLocation after = lastAbove.getOrDefault(other, other);
        for (int i = 0; i < overlays.size(); i++)
            if (overlays.get(i).id().equals(after)) {
                overlays.add(i + 1, named);
                lastAbove.put(other, named.id());
                return;
            }
        throw new IllegalArgumentException("No overlay " + other);
    }

    /** Drawn after every overlay registered so far. */
    public void registerAboveAll(String id, IGuiOverlay overlay) {
        overlays.add(new NamedGuiOverlay(new ResourceLocation(ModLoader.activeNamespace(), id), overlay));
    }
}
