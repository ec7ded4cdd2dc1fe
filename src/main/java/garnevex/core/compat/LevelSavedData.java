package garnevex.core.compat;

import java.util.function.Supplier;

import garnevex.core.utils.INBTSerializable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * Generic {@link SavedData} wrapper that stores any {@link INBTSerializable} value under
 * a {@code data} compound in the level's data storage.
 */
public final class LevelSavedData<T extends INBTSerializable<CompoundTag>> extends SavedData
{
    private final T value;

    private LevelSavedData(T value)
    {
        this.value = value;
    }

    /**
     * Return the persisted value for {@code name}, or a fresh {@code factory} instance when none
     * exists. Loading reads registries off the given level.
     */
    public static <T extends INBTSerializable<CompoundTag>> T get(ServerLevel level, String name, Supplier<T> factory)
    {
        // The loader runs only when saved data exists, and the supplier otherwise. Either way,
        // factory is called once per lookup that creates the value.
        LevelSavedData<T> data = level.m_8895_().m_164861_(tag -> {
            T value = factory.get();
            // A missing "data" entry reaches deserializeNBT as an empty compound.
            value.deserializeNBT(level.m_9598_(), tag.m_128469_("data"));
            return new LevelSavedData<>(value);
        }, () -> new LevelSavedData<>(factory.get()), name);
        return data.value;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag)
    {
        // Saving uses the global lookup, while loading uses this level's registries.
        tag.m_128365_("data", value.serializeNBT(Lookup.registries()));
        return tag;
    }

    // Always dirty, so the value is written on every save.
    @Override
    public boolean m_77764_()
    {
        return true;
    }
}
