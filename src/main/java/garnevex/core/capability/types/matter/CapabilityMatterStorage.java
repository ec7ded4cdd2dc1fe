/*
 * Holds a machine's matter as a double kept between zero and a capacity that, unlike the flags,
 * can change later. receiveMatter and extractMatter are the gated paths for others, while
 * removeMatter shares takeMatter with extractMatter but ignores the flag. Every real change runs
 * onChange, which marks the owner changed and the sync property dirty. Only the matter amount is
 * saved; the capacity comes from the constructor or updateMaxMatterStorage.
 */
package garnevex.core.capability.types.matter;

import javax.annotation.Nullable;

import garnevex.core.compat.NbtCompat;
import garnevex.core.property.Property;
import garnevex.core.tile.types.GenericMachineTile;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;

/**
 * Matter buffer of a machine. The in/out flags only gate receiveMatter/extractMatter (what others
 * may do); the owner itself adds and removes freely.
 */
public class CapabilityMatterStorage implements ICapabilityMatterStorage
{
    /**
     * Not final because updateMaxMatterStorage replaces it.
     */
    private double capacity;
    private final boolean canReceive;
    private final boolean canExtract;
    private double matter;
    @Nullable
    private GenericMachineTile owner;
    @Nullable
    private Property<CompoundTag> property;

    public CapabilityMatterStorage(double capacity, boolean canReceive, boolean canExtract)
    {
        this.capacity = capacity;
        this.canReceive = canReceive;
        this.canExtract = canExtract;
    }

    public CapabilityMatterStorage setOwner(GenericMachineTile owner)
    {
        this.owner = owner;
        return this;
    }

    /** The property that syncs this storage; it is marked dirty on every change. */
    public CapabilityMatterStorage setPropertyManager(Property<CompoundTag> property)
    {
        this.property = property;
        return this;
    }

    @Override
    public double getMatterStored()
    {
        return matter;
    }

    @Override
    public double getMaxMatterStored()
    {
        return capacity;
    }

    @Override
    public double receiveMatter(double amount, boolean simulate)
    {
        if (!canReceive)
            return 0;
        // Negative amounts and a full buffer both give 0; capacity 1000, matter 900 and amount 250
        // adds 100.
        double added = Math.max(0, Math.min(amount, capacity - matter));
        if (!simulate && added > 0)
        {
            matter += added;
            onChange();
        }
        return added;
    }

    @Override
    public double extractMatter(double amount, boolean simulate)
    {
        return canExtract ? takeMatter(amount, simulate) : 0;
    }

    /** Removes matter regardless of canExtract; returns the amount removed. */
    public double removeMatter(double amount)
    {
        return takeMatter(amount, false);
    }

    private double takeMatter(double amount, boolean simulate)
    {
        // Also clamped at zero, so a negative request removes nothing.
        double taken = Math.max(0, Math.min(amount, matter));
        if (!simulate && taken > 0)
        {
            matter -= taken;
            onChange();
        }
        return taken;
    }

    protected void onChange()
    {
        if (owner != null)
            owner.m_6596_();
        if (property != null)
            property.markDirty();
    }

    /** Sets the capacity; matter above it is cut to it. */
    public void updateMaxMatterStorage(double capacity)
    {
        this.capacity = capacity;
        // The cut does not call onChange, so neither the owner nor the property is told of the
        // lost matter.
        matter = Math.min(matter, capacity);
    }

    public CompoundTag serializeNBT(HolderLookup.Provider registries)
    {
        CompoundTag tag = new CompoundTag();
        tag.m_128347_("Matter", matter);
        return tag;
    }

    public void deserializeNBT(HolderLookup.Provider registries, CompoundTag tag)
    {
        // Cut to the current capacity, so the capacity must be set before loading or a larger
        // saved amount is lost.
        matter = Math.min(capacity, NbtCompat.getDoubleOr(tag, "Matter", 0));
    }
}
