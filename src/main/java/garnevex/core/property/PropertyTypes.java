package garnevex.core.property;

import java.util.function.Consumer;
import java.util.function.Supplier;

import garnevex.core.compat.NbtCompat;

import net.minecraft.nbt.CompoundTag;

/** The kinds of tracked property; each knows how to store its value under a key of a tag. */
public final class PropertyTypes
{
    private PropertyTypes() {}

    public interface Writer<T>
    {
        void write(CompoundTag tag, String key, T value);
    }

    public interface Reader<T>
    {
        T read(CompoundTag tag, String key);
    }

    public record Type<T>(Writer<T> writer, Reader<T> reader)
    {
        /** A property whose value is read from getter and applied through setter. */
        public Property<T> create(Supplier<T> getter, Consumer<T> setter)
        {
            return new Property<>(this, getter, setter);
        }
    }

    public static final Type<CompoundTag> NBT = new Type<>(CompoundTag::m_128365_, NbtCompat::getCompoundOrEmpty);
    public static final Type<Integer> INTEGER = new Type<>(CompoundTag::m_128405_, (tag, key) -> NbtCompat.getIntOr(tag, key, 0));
    public static final Type<String> STRING = new Type<>(CompoundTag::m_128359_, (tag, key) -> NbtCompat.getStringOr(tag, key, ""));
    public static final Type<Boolean> BOOLEAN = new Type<>(CompoundTag::m_128379_, (tag, key) -> NbtCompat.getBooleanOr(tag, key, false));
}
