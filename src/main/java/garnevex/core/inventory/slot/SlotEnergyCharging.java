/*
 * A big charging slot that accepts only non-empty stacks exposing an energy storage, replacing
 * SlotGeneric's check of the inventory validator.
 */
package garnevex.core.inventory.slot;

import garnevex.core.capability.types.item.CapabilityInventory;
import garnevex.core.screen.component.ScreenComponentSlot;
import garnevex.core.utils.UtilsItem;

import net.minecraft.world.item.ItemStack;

/** Holds an item the machine charges: accepts only items with an energy storage. */
public class SlotEnergyCharging extends SlotGeneric
{
    public SlotEnergyCharging(CapabilityInventory inventory, int index, int x, int y, int[] screenNumbers)
    {
        super(inventory, index, x, y, screenNumbers, ScreenComponentSlot.SlotType.BIG);
    }

    @Override
    public boolean m_5857_(ItemStack stack)
    {
        // The inventory validator is not consulted here, so for the player only the energy check
        // decides.
        return !stack.m_41619_() && UtilsItem.getEnergyCap(stack) != null;
    }
}
