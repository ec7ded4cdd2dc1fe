package garnevex.core.compat;

import com.mojang.serialization.Codec;

import java.util.Optional;
import java.util.function.UnaryOperator;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.Tag;
import net.minecraft.world.item.ItemStack;

/**
 * Typed item-stack state, serialized with a codec into a namespaced entry of the stack's tag.
 */
public final class ItemComponent<T>
{
    private final String key;
    private final Codec<T> codec;

    public ItemComponent(String name, Codec<T> codec)
    {
        // Every key gets the prefix: the name "energy" is stored under "garnevex:energy".
        this.key = "garnevex:" + name;
        this.codec = codec;
    }

    public String key()
    {
        return key;
    }

    public Codec<T> codec()
    {
        return codec;
    }

    public boolean has(ItemStack stack)
    {
        CompoundTag tag = stack.m_41783_();
        // Checks only for the key, so an entry that fails to decode counts as present while get()
        // returns null.
        return tag != null && tag.m_128441_(key);
    }

    @Nullable
    public T get(ItemStack stack)
    {
        CompoundTag tag = stack.m_41783_();
        if (tag == null) {
            return null;
        }
        Tag value = tag.m_128423_(key);
        // A decode failure yields null, the same as an absent entry.
        return value == null ? null : codec.parse(NbtOps.f_128958_, value).result().orElse(null);
    }

    public T getOrDefault(ItemStack stack, T def)
    {
        T value = get(stack);
        return value == null ? def : value;
    }

    public Optional<T> getOptional(ItemStack stack)
    {
        return Optional.ofNullable(get(stack));
    }

    /** Write the value, or clear the component when {@code value} is null. Returns the old value. */
    @Nullable
    public T set(ItemStack stack, @Nullable T value)
    {
        T old = get(stack);
        if (value == null) {
            remove(stack);
        } else {
            // If encoding fails nothing is written, the previous entry stays, and the old value is
            // still returned.
            codec.encodeStart(NbtOps.f_128958_, value).result()
                    .ifPresent(t -> stack.m_41784_().m_128365_(key, t));
        }
        return old;
    }

    /** Clear the component, dropping the stack's tag when it was the only entry. */
    @Nullable
    public T remove(ItemStack stack)
    {
        T old = get(stack);
        CompoundTag tag = stack.m_41783_();
        if (tag != null) {
            tag.m_128473_(key);
            if (tag.m_128456_()) {
                stack.m_41751_(null);
            }
        }
        return old;
    }

    /** Read-modify-write in one step; returns the previous stored value. */
    @Nullable
    public T update(ItemStack stack, T def, UnaryOperator<T> op)
    {
        // Returns the value from before the update. With 5 stored and an op that adds 1, it writes
        // 6 and returns 5. With no entry, op receives def and null is returned.
        return set(stack, op.apply(getOrDefault(stack, def)));
    }

    /** Copy this component from {@code from} onto {@code to}, if present. */
    public void copy(ItemStack from, ItemStack to)
    {
        T value = get(from);
        // An absent source leaves the target untouched rather than clearing it.
        if (value != null) {
            set(to, value);
        }
    }
}
