package garnevex.core.compat;

import java.util.function.BiConsumer;
import java.util.function.Function;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

/**
 * Emulated data components (custom-data and custom-name) built over item stack NBT.
 * {@link Key#get(ItemStack)} reads a component, {@link Key#set(ItemStack, Object)} and
 * {@link Key#remove(ItemStack)} mutate it.
 */
public final class DataComponents
{
    private DataComponents() {}

    /**
     * Accessor for one data component on an item stack.
     */
    public static final class Key<T>
    {
        private final Function<ItemStack, T> getter;
        private final BiConsumer<ItemStack, T> setter;

        Key(Function<ItemStack, T> getter, BiConsumer<ItemStack, T> setter)
        {
            this.getter = getter;
            this.setter = setter;
        }

        @Nullable
        public T get(ItemStack stack)
        {
            return getter.apply(stack);
        }

        public boolean has(ItemStack stack)
        {
            // Runs the full getter, so for CUSTOM_DATA this decodes and copies the tag just to
            // test presence.
            return get(stack) != null;
        }

        public T getOrDefault(ItemStack stack, T def)
        {
            T value = get(stack);
            // The default is returned but never written to the stack.
            return value == null ? def : value;
        }

        /** Write or (when {@code null}) clear the component on {@code stack}. */
        public void set(ItemStack stack, @Nullable T value)
        {
            // For CUSTOM_DATA an empty value clears the entry just like null does, so has() is
            // false afterwards.
            setter.accept(stack, value);
        }

        public void remove(ItemStack stack)
        {
            setter.accept(stack, null);
        }
    }

    /** Namespaced custom-data component, emulated via {@link CustomData}. */
    public static final Key<CustomData> CUSTOM_DATA = new Key<>(CustomData::read, CustomData::write);

    /** Custom-name component, backed by the stack's hover name. */
    public static final Key<Component> CUSTOM_NAME = new Key<>(
            stack -> stack.m_41788_() ? stack.m_41786_() : null,
            (stack, name) -> {
                // Null clears the name, the same as remove(), so get() returns null afterwards.
                if (name == null) {
                    stack.m_41787_();
                } else {
                    stack.m_41714_(name);
                }
            });
}
