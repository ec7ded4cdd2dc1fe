package garnevex.core.property;

import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;

/**
 * A value of a block entity that is sent to its client copy whenever it changes. The value lives
 * in the owner: the getter reads it and the setter applies a received one.
 */
public class Property<T>
{
    private final PropertyTypes.Type<T> type;
    private final Supplier<T> getter;
    private final Consumer<T> setter;
    /** Position in the owner's manager; the same on server and client. */
    int index = -1;
    /** Last value sent to clients. */
    T sent;
    boolean dirty;

    Property(PropertyTypes.Type<T> type, Supplier<T> getter, Consumer<T> setter)
    {
        this.type = type;
        this.getter = getter;
        this.setter = setter;
    }

    public T get()
    {
        return getter.get();
    }

    public void set(T value)
    {
        setter.accept(value);
    }

    /** Forces the next sync to send this property even if its value compares equal. */
    public void markDirty()
    {
        dirty = true;
    }

    void write(CompoundTag tag, String key, T value)
    {
        type.writer().write(tag, key, value);
    }

    T read(CompoundTag tag, String key)
    {
        return type.reader().read(tag, key);
    }
}
