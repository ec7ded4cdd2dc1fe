package garnevex.core.capability.types.energy;

import javax.annotation.Nullable;

import garnevex.core.compat.NbtCompat;
import garnevex.core.property.Property;
import garnevex.core.tile.types.GenericMachineTile;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraftforge.energy.IEnergyStorage;

/**
 * FE buffer of a machine. The in/out flags only gate receiveEnergy/extractEnergy (what others may
 * do); the owner adds energy with giveEnergy.
 */
public class CapabilityEnergyStorage implements IEnergyStorage
{
    private final int capacity;
    private final boolean canReceive;
    private final boolean canExtract;
    private int energy;
    @Nullable
    private GenericMachineTile owner;
    @Nullable
    private Property<CompoundTag> property;

    public CapabilityEnergyStorage(int capacity, boolean canReceive, boolean canExtract)
    {
        this.capacity = capacity;
        this.canReceive = canReceive;
        this.canExtract = canExtract;
    }

    public CapabilityEnergyStorage setOwner(GenericMachineTile owner)
    {
        this.owner = owner;
        return this;
    }

    /** The property that syncs this storage; it is marked dirty on every change. */
    public CapabilityEnergyStorage setPropertyManager(Property<CompoundTag> property)
    {
        this.property = property;
        return this;
    }

    @Override
    public int receiveEnergy(int maxReceive, boolean simulate)
    {
        return canReceive ? add(maxReceive, simulate) : 0;
    }

    @Override
    public int extractEnergy(int maxExtract, boolean simulate)
    {
        if (!canExtract)
            return 0;
        int taken = Math.max(0, Math.min(maxExtract, energy));
        if (!simulate && taken > 0)
        {
            energy -= taken;
            onChange();
        }
        return taken;
    }

    /** Adds energy regardless of canReceive, up to the capacity; returns the amount added. */
    public int giveEnergy(int amount)
    {
        return add(amount, false);
    }

    /** Takes energy regardless of canExtract, down to 0; returns the amount taken. */
    public int removeEnergy(int amount)
    {
        int taken = Math.max(0, Math.min(amount, energy));
        if (taken > 0)
        {
            energy -= taken;
            onChange();
        }
        return taken;
    }

    private int add(int amount, boolean simulate)
    {
        int added = Math.max(0, Math.min(amount, capacity - energy));
        if (!simulate && added > 0)
        {
            energy += added;
            onChange();
        }
        return added;
    }

    protected void onChange()
    {
        if (owner != null)
            owner.m_6596_();
        if (property != null)
            property.markDirty();
    }

    @Override
    public int getEnergyStored()
    {
        return energy;
    }

    @Override
    public int getMaxEnergyStored()
    {
        return capacity;
    }

    @Override
    public boolean canExtract()
    {
        return canExtract;
    }

    @Override
    public boolean canReceive()
    {
        return canReceive;
    }

    public CompoundTag serializeNBT(HolderLookup.Provider registries)
    {
        CompoundTag tag = new CompoundTag();
        tag.m_128405_("Energy", energy);
        return tag;
    }

    public void deserializeNBT(HolderLookup.Provider registries, CompoundTag tag)
    {
        energy = Math.min(capacity, NbtCompat.getIntOr(tag, "Energy", 0));
    }
}
