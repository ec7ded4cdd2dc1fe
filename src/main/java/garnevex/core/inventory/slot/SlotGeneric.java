package garnevex.core.inventory.slot;

import garnevex.core.capability.types.item.CapabilityInventory;
import garnevex.core.screen.component.ScreenComponentIcon;
import garnevex.core.screen.component.ScreenComponentSlot;

import net.minecraft.world.item.ItemStack;

/**
 * A slot of a machine's CapabilityInventory. It reads and writes the inventory directly, so the
 * inventory's in/out flags (meant for other blocks) do not apply to the player.
 */
public class SlotGeneric extends SlotContainer
{
    protected final CapabilityInventory inventory;

    public SlotGeneric(CapabilityInventory inventory, int index, int x, int y, int[] screenNumbers, ScreenComponentSlot.SlotType slotType)
    {
        // No vanilla container: every member that would use it is overridden below.
        super(null, index, x, y, screenNumbers, slotType);
        this.inventory = inventory;
    }

    /** The icon is only drawn behind the empty slot. */
    public SlotGeneric(CapabilityInventory inventory, int index, int x, int y, int[] screenNumbers, ScreenComponentSlot.SlotType slotType, ScreenComponentIcon.IconType icon)
    {
        this(inventory, index, x, y, screenNumbers, slotType);
    }

    @Override
    public boolean m_5857_(ItemStack stack)
    {
        return !stack.m_41619_() && inventory.isItemValid(m_150661_(), stack);
    }

    @Override
    public ItemStack m_7993_()
    {
        return inventory.getStackInSlot(m_150661_());
    }

    @Override
    public void m_5852_(ItemStack stack)
    {
        inventory.setStackInSlot(m_150661_(), stack);
    }

    @Override
    public void m_6654_()
    {
        inventory.onContentsChanged(m_150661_());
    }

    @Override
    public int m_6641_()
    {
        return inventory.getSlotLimit(m_150661_());
    }

    @Override
    public ItemStack m_6201_(int amount)
    {
        ItemStack stack = m_7993_();
        ItemStack taken = stack.m_41777_();
        taken.m_41764_(Math.min(amount, stack.m_41613_()));
        ItemStack rest = stack.m_41777_();
        rest.m_41774_(taken.m_41613_());
        m_5852_(rest.m_41619_() ? ItemStack.f_41583_ : rest);
        return taken;
    }
}
