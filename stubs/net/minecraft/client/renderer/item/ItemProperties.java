// Stand-in for Minecraft (net.minecraft): the item properties that item models read, per item.
package net.minecraft.client.renderer.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public class ItemProperties {
    private static final Map<Item, Map<ResourceLocation, ClampedItemPropertyFunction>> PROPERTIES = new HashMap<>();

    /** register (public through Forge's access transformer) */
    public static void m_174570_(Item item, ResourceLocation id, ClampedItemPropertyFunction property) {
        PROPERTIES.computeIfAbsent(item, i -> new HashMap<>()).put(id, property);
    }

    /** getProperty: null when the item has no such property */
    public static ClampedItemPropertyFunction m_117829_(Item item, ResourceLocation id) {
        return PROPERTIES.getOrDefault(item, Map.of()).get(id);
    }
}
