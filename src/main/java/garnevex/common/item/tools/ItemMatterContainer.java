package garnevex.common.item.tools;

import net.minecraft.world.item.Item;

/** An item that holds matter; the charge item property reads its matter storage. */
public class ItemMatterContainer extends Item
{
    public ItemMatterContainer(Properties properties)
    {
        super(properties);
    }
}
