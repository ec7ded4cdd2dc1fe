/*
 * Keeps a fixed set of three item patterns for an item stack and mirrors them into the stack's
 * STORED_PATTERNS data component. The constructor starts every slot as a count-0 wrapper of
 * Items.f_41852_. When a stack is given and it already carries the component, the constructor
 * replaces those slots by deserializing it. Callers read or change the live array from
 * getStoredPatterns and then call save, which serializes all slots back onto the stack; without a
 * stack, save does nothing.
 */
package garnevex.core.capability.types.item_pattern;

import javax.annotation.Nullable;

import garnevex.core.compat.NbtCompat;
import garnevex.core.utils.INBTSerializable;
import garnevex.registry.DataComponentRegistry;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * Item pattern storage, holds on {@link garnevex.registry.DataComponentRegistry#STORED_PATTERNS}
 */
public class CapabilityItemPatternStorage implements ICapabilityItemPatternStorage, INBTSerializable<CompoundTag>
{
    /**
     * Both serialization loops run to SIZE, so the keys are pattern0 to pattern2, and changing it
     * changes which keys are read and written.
     */
    public static final int SIZE = 3;
    @Nullable
    private final ItemStack stack;
    private ItemPatternWrapper[] patterns;

    public CapabilityItemPatternStorage()
    {
        this(null);
    }

    public CapabilityItemPatternStorage(@Nullable ItemStack stack)
    {
        this.stack = stack;
        this.patterns = new ItemPatternWrapper[]{new ItemPatternWrapper(Items.f_41852_, 0), new ItemPatternWrapper(Items.f_41852_, 0), new ItemPatternWrapper(Items.f_41852_, 0)};

        if (stack != null)
        {
            CompoundTag nbt = DataComponentRegistry.STORED_PATTERNS.get(stack);
            // Only a stack that already carries the component overrides the placeholder slots; a
            // stack without it keeps them until the first save.
            if (nbt != null)
                deserializeNBT(null, nbt);
        }
    }

    @Override
    public ItemPatternWrapper[] getStoredPatterns()
    {
        return patterns;
    }

    @Override
    public void save()
    {
        if (stack != null)
        {
            // The whole array is written each time, so edits made through getStoredPatterns stay
            // off the stack until this runs.
            DataComponentRegistry.STORED_PATTERNS.set(stack, this.serializeNBT(null));
        }
    }

    @Override
    public CompoundTag serializeNBT(HolderLookup.Provider provider)
    {
        CompoundTag data = new CompoundTag();
        for (int i = 0; i < SIZE; i++)
        {
            patterns[i].writeToNbt(data, "pattern" + i);
        }
        return data;
    }

    @Override
    public void deserializeNBT(HolderLookup.Provider provider, CompoundTag nbt)
    {
        // A fresh array replaces the old one, so an array obtained earlier from getStoredPatterns
        // no longer reflects the stored state.
        this.patterns = new ItemPatternWrapper[SIZE];

        for (int i = 0; i < SIZE; i++)
        {
            // A missing key gives an empty compound rather than null, so readFromNbt is still
            // called for every slot even from partial data.
            patterns[i] = ItemPatternWrapper.readFromNbt(NbtCompat.getCompoundOrEmpty(nbt, "pattern" + i));
        }
    }
}
