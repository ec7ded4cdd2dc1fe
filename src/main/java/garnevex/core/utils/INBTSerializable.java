package garnevex.core.utils;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.Tag;

/**
 * Something saved to and loaded from an NBT tag, given the registries.
 */
public interface INBTSerializable<T extends Tag> {
    T serializeNBT(HolderLookup.Provider registries);

    void deserializeNBT(HolderLookup.Provider registries, T nbt);
}
