package garnevex.common.item.tools;

import net.minecraft.world.item.Item;

/** The transporter's flash drive; the charge item property reads the "block_pos" it stores. */
public class ItemTransporterFlashdrive extends Item
{
    public ItemTransporterFlashdrive(Properties properties)
    {
        super(properties);
    }
}
