package garnevex.common.item;

import garnevex.common.item.utils.OverdriveItem;
import garnevex.registry.ItemRegistry;

import net.minecraft.world.item.ItemStack;

/** A machine upgrade; machines accept the types their upgrade slots list. */
public class ItemUpgrade extends OverdriveItem
{
    public enum UpgradeType
    {
        MUFFLER, POWER_STORAGE
    }

    public final UpgradeType type;

    public ItemUpgrade(UpgradeType type)
    {
        super(ItemRegistry.props(), true);
        this.type = type;
    }

    /** Whether the stack is an upgrade of one of the types. */
    public static boolean isOfType(ItemStack stack, UpgradeType[] types)
    {
        if (stack.m_41720_() instanceof ItemUpgrade upgrade)
            for (UpgradeType type : types)
                if (upgrade.type == type)
                    return true;
        return false;
    }
}
