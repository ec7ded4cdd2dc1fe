// Stand-in for Minecraft (net.minecraft): an inventory of numbered slots.
package net.minecraft.world;

import net.minecraft.world.item.ItemStack;

public interface Container {
    /** getContainerSize */
    int m_6643_();

    /** getItem */
    ItemStack m_8020_(int slot);

    /** removeItem: takes up to amount from the slot */
    ItemStack m_7407_(int slot, int amount);

    /** setItem */
    void m_6836_(int slot, ItemStack stack);

    /** setChanged */
    void m_6596_();
}
