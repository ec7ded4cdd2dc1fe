package garnevex.core.utils;

import javax.annotation.Nullable;

import garnevex.core.compat.Capabilities;
import garnevex.core.compat.Caps;

import net.minecraft.world.item.ItemStack;
import net.minecraftforge.energy.IEnergyStorage;

public final class UtilsItem
{
    private UtilsItem() {}

    /** The stack's energy storage, or null when it has none. */
    @Nullable
    public static IEnergyStorage getEnergyCap(ItemStack stack)
    {
        return Caps.get(stack, Capabilities.Energy.ITEM);
    }
}
