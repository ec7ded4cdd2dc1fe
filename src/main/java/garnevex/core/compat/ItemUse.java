package garnevex.core.compat;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.item.ItemStack;

/**
 * Item-use helpers: {@link ItemUse#holder(InteractionResult, ItemStack)} builds the
 * result holder returned from item use.
 */
public final class ItemUse
{
    private ItemUse() {}

    public static InteractionResultHolder<ItemStack> holder(InteractionResult result, ItemStack stack)
    {
        // The result and stack go into the holder as given; the caller decides which stack is
        // handed back.
        return new InteractionResultHolder<>(result, stack);
    }
}
