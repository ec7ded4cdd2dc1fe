package garnevex.core.compat;

import java.util.function.Consumer;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

/**
 * Emulated custom-data component, stored as a single namespaced compound inside the
 * item stack's tag.
 */
public final class CustomData
{
    /**
     * Root tag key under which the emulated custom-data is stored inside the item's tag.
     */
    static final String KEY = "garnevex:custom";

    /**
     * Shared instance. Its tag only ever leaves as a copy, so this class gives no way to alter it.
     */
    public static final CustomData EMPTY = new CustomData(new CompoundTag());

    private final CompoundTag tag;

    private CustomData(CompoundTag tag)
    {
        this.tag = tag;
    }

    public static CustomData of(CompoundTag tag)
    {
        // Copied so later edits to the caller's tag do not change this value.
        return new CustomData(tag.m_6426_());
    }

    public CompoundTag copyTag()
    {
        return tag.m_6426_();
    }

    public boolean isEmpty()
    {
        return tag.m_128456_();
    }

    public boolean contains(String key)
    {
        return tag.m_128441_(key);
    }

    /** Read the emulated component off a stack, or null if absent. */
    static CustomData read(ItemStack stack)
    {
        CompoundTag root = stack.m_41783_();
        // 10 = compound tag id
        if (root == null || !root.m_128425_(KEY, 10)) {
            return null;
        }
        // Holds a copy, so edits to the result do not reach the stack until written back.
        return new CustomData(root.m_128469_(KEY).m_6426_());
    }

    /** Write (or clear, when empty/null) the emulated component on a stack. */
    static void write(ItemStack stack, CustomData data)
    {
        // Writing null or an empty value removes the entry instead of storing an empty compound.
        if (data == null || data.isEmpty()) {
            CompoundTag root = stack.m_41783_();
            if (root != null) {
                root.m_128473_(KEY);
                // Once this was the last entry, the stack is left with no tag at all rather than
                // an empty one.
                if (root.m_128456_()) {
                    stack.m_41751_(null);
                }
            }
            return;
        }
        stack.m_41784_().m_128365_(KEY, data.tag.m_6426_());
    }

    /** Edit a copy of the stack's custom data, then write it back to the stack. */
    public static void update(DataComponents.Key<CustomData> type, ItemStack stack, Consumer<CompoundTag> editor)
    {
        CustomData current = read(stack);
        CompoundTag tag = current == null ? new CompoundTag() : current.tag;
        // The editor works on the copy made by read(). If it leaves the tag empty, the write below
        // clears the entry.
        editor.accept(tag);
        write(stack, new CustomData(tag));
    }

    /** Replace the stack's custom data wholesale. */
    public static void set(DataComponents.Key<CustomData> type, ItemStack stack, CompoundTag tag)
    {
        write(stack, new CustomData(tag.m_6426_()));
    }

    @Override
    public boolean equals(Object o)
    {
        // Equality is by tag content, not by identity.
        return o instanceof CustomData other && this.tag.equals(other.tag);
    }

    @Override
    public int hashCode()
    {
        return tag.hashCode();
    }
}
