package garnevex.registry;

import com.mojang.serialization.Codec;

import garnevex.core.compat.ItemComponent;

/** The item components the mod keeps on its stacks. */
public class DataComponentRegistry
{
    /** Stored energy of an energy item, in FE. */
    public static final ItemComponent<Integer> ENERGY = new ItemComponent<>("energy", Codec.INT);
}
