// Stand-in for Minecraft (net.minecraft): the tint of an item's layers.
package net.minecraft.client.color.item;

import net.minecraft.world.item.ItemStack;

public interface ItemColor {
    /** getColor: ARGB, -1 for none */
    int m_92671_(ItemStack stack, int layer);
}
