/*
 * Wraps one BlockBehaviour.Properties. The private constructor forces creation through from, and
 * getProperties hands back the very object that was passed in.
 */
package garnevex.core.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

/** The block properties a machine block is built from. */
public class OverdriveBlockProperties
{
    private final BlockBehaviour.Properties properties;

    private OverdriveBlockProperties(BlockBehaviour.Properties properties)
    {
        this.properties = properties;
    }

    public static OverdriveBlockProperties from(BlockBehaviour.Properties properties)
    {
        return new OverdriveBlockProperties(properties);
    }

    public BlockBehaviour.Properties getProperties()
    {
        return properties;
    }
}
