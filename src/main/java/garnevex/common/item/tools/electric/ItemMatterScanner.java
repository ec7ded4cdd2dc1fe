package garnevex.common.item.tools.electric;

import net.minecraft.world.item.Item;

/** The matter scanner. Its scanning is not in the build yet; the android scan overlay makes way for it while it is used. */
public class ItemMatterScanner extends Item
{
    public ItemMatterScanner(Properties properties)
    {
        super(properties);
    }
}
