/*
 * Limits a small slot to upgrade items: the constructor stores the allowed types, and the override
 * passes each offered stack, with those types, to ItemUpgrade.isOfType.
 */
package garnevex.core.inventory.slot;

import garnevex.common.item.ItemUpgrade;
import garnevex.core.capability.types.item.CapabilityInventory;
import garnevex.core.screen.component.ScreenComponentSlot;

import net.minecraft.world.item.ItemStack;

/** Accepts only upgrades of the given types. */
public class SlotUpgrade extends SlotGeneric
{
    /**
     * The array is kept as passed, with no copy, so the caller's later changes to it apply here.
     */
    private final ItemUpgrade.UpgradeType[] types;

    public SlotUpgrade(CapabilityInventory inventory, int index, int x, int y, int[] screenNumbers, ItemUpgrade.UpgradeType[] types)
    {
        super(inventory, index, x, y, screenNumbers, ScreenComponentSlot.SlotType.SMALL);
        this.types = types;
    }

    @Override
    public boolean m_5857_(ItemStack stack)
    {
        // Whether a stack counts, an empty one included, is decided by ItemUpgrade.isOfType alone.
        return ItemUpgrade.isOfType(stack, types);
    }
}
