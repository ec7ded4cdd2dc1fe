package garnevex.common.item.tools.electric;

import garnevex.core.utils.UtilsItem;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.energy.IEnergyStorage;

/** The matter scanner. Its scanning is not in the build yet; the android scan overlay makes way for it while it is used. */
public class ItemMatterScanner extends Item
{
    public ItemMatterScanner(Properties properties)
    {
        super(properties);
    }

    /** Whether the scanner holds any energy. */
    public boolean isPowered(ItemStack stack)
    {
        IEnergyStorage energy = UtilsItem.getEnergyCap(stack);
        return energy != null && energy.getEnergyStored() > 0;
    }
}
