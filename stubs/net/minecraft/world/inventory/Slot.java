// Stand-in for Minecraft (net.minecraft): a slot of a menu, showing one slot of a container.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class Slot {
    private final int slot;
    /** container */
    public final Container f_40218_;
    /** index: the slot's number in its menu */
    public int f_40219_;
    /** x, y: position in the screen, relative to its corner */
    public final int f_40220_, f_40221_;

    public Slot(Container container, int slot, int x, int y) {
        this.f_40218_ = container;
        this.slot = slot;
        this.f_40220_ = x;
        this.f_40221_ = y;
    }

    /** getContainerSlot: the slot's number in its container */
    public int m_150661_() {
        return slot;
    }

    /** hasItem */
    public boolean m_6657_() {
        return !m_7993_().m_41619_();
    }

    /** getItem */
    public ItemStack m_7993_() {
        return f_40218_.m_8020_(slot);
    }

    /** set */
    public void m_5852_(ItemStack stack) {
        f_40218_.m_6836_(slot, stack);
        m_6654_();
    }

    /** setChanged */
    public void m_6654_() {
        f_40218_.m_6596_();
    }

    /** remove */
    public ItemStack m_6201_(int amount) {
        return f_40218_.m_7407_(slot, amount);
    }

    /** mayPlace */
    public boolean m_5857_(ItemStack stack) {
        return true;
    }

    /** mayPickup */
    public boolean m_8010_(Player player) {
        return true;
    }

    /** isActive: an inactive slot is neither drawn nor clicked */
    public boolean m_6659_() {
        return true;
    }

    /** getMaxStackSize */
    public int m_6641_() {
        return 64;
    }

    /** getMaxStackSize(stack) */
    public int m_5866_(ItemStack stack) {
        return Math.min(m_6641_(), stack.m_41741_());
    }

    /** onTake */
    public void m_142406_(Player player, ItemStack stack) {
        m_6654_();
    }

    /** safeInsert: puts up to amount of the stack in, returns what is left */
    public ItemStack m_150659_(ItemStack stack, int amount) {
        if (stack.m_41619_() || !m_5857_(stack)) return stack;
        ItemStack here = m_7993_();
        int n = Math.min(Math.min(amount, stack.m_41613_()), m_5866_(stack) - here.m_41613_());
        if (n <= 0) return stack;
        if (here.m_41619_()) m_5852_(stack.m_41620_(n));
        else if (ItemStack.m_150942_(here, stack)) {
            stack.m_41774_(n);
            here.m_41764_(here.m_41613_() + n);
            m_5852_(here);
        }
        return stack;
    }
}
