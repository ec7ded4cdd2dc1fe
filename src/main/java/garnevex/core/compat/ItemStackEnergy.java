/*
 * Implements an energy store for one item stack that keeps no count of its own. Every call reads
 * the stored amount from the stack through the component and writes changes straight back, so two
 * instances over the same stack see each other's changes. Insert and extract clamp each request by
 * the per-operation limit and by the room or amount available; a simulate call computes the same
 * figure without writing. The instance also serves itself as the stack's energy capability.
 */
package garnevex.core.compat;

import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.energy.IEnergyStorage;

/**
 * Energy storage for an item stack, with the stored amount kept in an {@link ItemComponent}
 * and fixed capacity and per-operation insert/extract limits. Only single-item stacks
 * accept or give energy.
 */
public class ItemStackEnergy implements IEnergyStorage, ICapabilityProvider
{
    protected final ItemStack stack;

    private final ItemComponent<Integer> component;
    private final int capacity;
    private final int maxInsert;
    private final int maxExtract;
    private final LazyOptional<IEnergyStorage> optional = LazyOptional.of(() -> this);

    public ItemStackEnergy(ItemStack stack, ItemComponent<Integer> component, int capacity, int maxInsert, int maxExtract)
    {
        this.stack = stack;
        this.component = component;
        this.capacity = capacity;
        this.maxInsert = maxInsert;
        this.maxExtract = maxExtract;
    }

    /** Stored amount, zero when the component is absent. */
    protected int getAmount()
    {
        return component.getOrDefault(stack, 0);
    }

    /** Write the stored amount back to the stack. */
    protected void setAmount(int amount)
    {
        component.set(stack, amount);
    }

    /** Capacity ceiling; subclasses may override. */
    protected int getCapacity()
    {
        return this.capacity;
    }

    @Override
    public int receiveEnergy(int maxReceive, boolean simulate)
    {
        if (!canReceive() || maxReceive <= 0 || stack.m_41613_() != 1) {
            return 0;
        }
        int stored = getAmount();
        // With capacity 1000, 900 stored, maxInsert 200 and a request of 500, this gives min(200,
        // 500) = 200, then min(200, 100) = 100 accepted.
        int accepted = Math.min(Math.min(maxInsert, maxReceive), getCapacity() - stored);
        if (accepted > 0 && !simulate) {
            setAmount(stored + accepted);
        }
        // If a subclass lowers getCapacity below the stored amount, accepted goes negative; the
        // write above is skipped and this clamp reports 0.
        return Math.max(accepted, 0);
    }

    @Override
    public int extractEnergy(int maxExtract, boolean simulate)
    {
        if (!canExtract() || maxExtract <= 0 || stack.m_41613_() != 1) {
            return 0;
        }
        int stored = getAmount();
        // The field needs the this qualifier because the parameter of the same name shadows it;
        // the stored amount caps the result, so nothing stored gives 0.
        int taken = Math.min(Math.min(this.maxExtract, maxExtract), stored);
        if (taken > 0 && !simulate) {
            setAmount(stored - taken);
        }
        return Math.max(taken, 0);
    }

    @Override
    public int getEnergyStored()
    {
        // Clamps a stored amount that exceeds the current capacity, which can happen when
        // getCapacity is overridden.
        return Math.min(getAmount(), getCapacity());
    }

    @Override
    public int getMaxEnergyStored()
    {
        return getCapacity();
    }

    @Override
    public boolean canExtract()
    {
        return this.maxExtract > 0;
    }

    @Override
    public boolean canReceive()
    {
        return this.maxInsert > 0;
    }

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side)
    {
        // Answers only the energy capability, always with the same lazy optional, and empty for
        // any other.
        return ForgeCapabilities.ENERGY.orEmpty(cap, this.optional);
    }
}
