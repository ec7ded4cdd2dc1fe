package garnevex.registry;

import com.mojang.serialization.Codec;

import garnevex.core.compat.ItemComponent;

import net.minecraft.nbt.CompoundTag;

/** The item components the mod keeps on its stacks. */
public class DataComponentRegistry
{
    /** Stored energy of an energy item, in FE. */
    public static final ItemComponent<Integer> ENERGY = new ItemComponent<>("energy", Codec.INT);

    /** Matter held by a matter-storage item (CapabilityMatterStorage's NBT). */
    public static final ItemComponent<CompoundTag> MATTER_STORAGE = new ItemComponent<>("matter_storage", CompoundTag.f_128325_);
}
