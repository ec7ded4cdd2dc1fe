package garnevex.core.item;

import net.minecraft.world.item.ItemStack;

/** An item whose layers are tinted with colours from its stack. */
public interface IItemColored {
    boolean isColored();

    int getNumOfLayers();

    /** The RGB tint of a layer. */
    int getColor(ItemStack stack, int layer);
}
