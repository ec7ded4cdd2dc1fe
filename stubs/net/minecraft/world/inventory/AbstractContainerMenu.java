// Stand-in for Minecraft (net.minecraft): a menu: slots, synced numbers and the stack the cursor carries.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.NonNullList;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    /** slots */
    public final NonNullList<Slot> f_38839_ = NonNullList.m_122779_();
    /** containerId */
    public final int f_38840_;
    private final MenuType<?> menuType;
    private final List<DataSlot> dataSlots = new ArrayList<>();
    private ItemStack carried = ItemStack.f_41583_;

    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.f_38840_ = containerId;
    }

    /** getType */
    public MenuType<?> m_6772_() {
        if (menuType == null) throw new UnsupportedOperationException("Unable to construct this menu by type");
        return menuType;
    }

    /** addSlot */
    protected Slot m_38897_(Slot slot) {
        slot.f_40219_ = f_38839_.size();
        f_38839_.add(slot);
        return slot;
    }

    /** addDataSlot */
    protected DataSlot m_38895_(DataSlot slot) {
        dataSlots.add(slot);
        return slot;
    }

    /** addDataSlots */
    protected void m_38884_(ContainerData data) {
        for (int i = 0; i < data.m_6499_(); i++) m_38895_(DataSlot.m_39401_(data, i));
    }

    /** stillValid: checked each tick on the server; false closes the menu */
    public abstract boolean m_6875_(Player player);

    /** quickMoveStack: shift-click; returns the moved stack, empty when nothing (more) moves */
    public abstract ItemStack m_7648_(Player player, int index);

    /** removed: the carried stack goes back to the player */
    public void m_6877_(Player player) {
        if (!carried.m_41619_() && !player.m_9236_().f_46443_) player.m_150109_().m_36054_(carried);
        carried = ItemStack.f_41583_;
    }

    /** getCarried */
    public ItemStack m_142621_() {
        return carried;
    }

    /** clicked: left (0) or right (1) button PICKUP, or QUICK_MOVE */
    public void m_150399_(int slotId, int button, ClickType type, Player player) {
        if (slotId < 0 || slotId >= f_38839_.size()) return;
        Slot slot = f_38839_.get(slotId);
        if (type == ClickType.QUICK_MOVE) {
            for (int i = 0; i < 64 && !m_7648_(player, slotId).m_41619_() && !slot.m_7993_().m_41619_(); i++) ;
            return;
        }
        ItemStack here = slot.m_7993_();
        if (here.m_41619_()) {
            carried = slot.m_150659_(carried, button == 0 ? carried.m_41613_() : 1);
        } else if (slot.m_8010_(player)) {
            if (carried.m_41619_()) {
                ItemStack taken = slot.m_6201_(button == 0 ? here.m_41613_() : (here.m_41613_() + 1) / 2);
                carried = taken;
                slot.m_142406_(player, taken);
            } else if (ItemStack.m_150942_(here, carried)) {
                carried = slot.m_150659_(carried, button == 0 ? carried.m_41613_() : 1);
            } else if (slot.m_5857_(carried) && carried.m_41613_() <= slot.m_5866_(carried)) {
                slot.m_5852_(carried);
                carried = here;
            }
        }
        if (carried.m_41619_()) carried = ItemStack.f_41583_;
        slot.m_6654_();
    }

    /** moveItemStackTo: merges the stack into slots [start, end), then into empty ones; true when any moved */
    protected boolean m_38903_(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        for (int pass = 0; pass < 2 && !stack.m_41619_(); pass++)
            for (int k = 0; k < end - start && !stack.m_41619_(); k++) {
                Slot slot = f_38839_.get(reverse ? end - 1 - k : start + k);
                ItemStack here = slot.m_7993_();
                if (pass == 0 ? !here.m_41619_() && ItemStack.m_150942_(here, stack) : here.m_41619_() && slot.m_5857_(stack)) {
                    int before = stack.m_41613_();
                    slot.m_150659_(stack, before);
                    moved |= stack.m_41613_() != before;
                }
            }
        return moved;
    }

    /** Stand-in sync: copies slots, data and the carried stack into the other side's copy of this menu. */
    public void copyTo(AbstractContainerMenu other) {
        for (int i = 0; i < Math.min(f_38839_.size(), other.f_38839_.size()); i++) {
            ItemStack mine = f_38839_.get(i).m_7993_();
            Slot theirs = other.f_38839_.get(i);
            if (!ItemStack.m_41728_(mine, theirs.m_7993_())) theirs.m_5852_(mine.m_41777_());
        }
        for (int i = 0; i < Math.min(dataSlots.size(), other.dataSlots.size()); i++)
            other.dataSlots.get(i).m_6422_(dataSlots.get(i).m_6501_());
        other.carried = carried.m_41777_();
    }

    /** clickMenuButton: a button of the menu's screen, sent by its number; false when the menu has none */
    public boolean m_6366_(net.minecraft.world.entity.player.Player player, int id) {
        return false;
    }
}
