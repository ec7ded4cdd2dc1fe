package garnevex.core.inventory.slot;

import garnevex.core.capability.GarneVexCapabilities;
import garnevex.core.capability.types.item.CapabilityInventory;
import garnevex.core.compat.Caps;
import garnevex.core.screen.component.ScreenComponentSlot;

import net.minecraft.world.item.ItemStack;

/** Holds an item with a matter storage, as SlotEnergyCharging holds one with an energy storage. */
public class SlotMatterCharging extends SlotGeneric
{
    public SlotMatterCharging(CapabilityInventory inventory, int index, int x, int y, int[] screenNumbers)
    {
        super(inventory, index, x, y, screenNumbers, ScreenComponentSlot.SlotType.BIG);
    }

    @Override
    public boolean m_5857_(ItemStack stack)
    {
        return !stack.m_41619_() && Caps.get(stack, GarneVexCapabilities.MATTER_STORAGE) != null;
    }
}
