package garnevex.core.capability.types.energy;

/** An energy storage that is always full: energy can be taken from it without end. */
public class CapabilityCreativeEnergyStorage extends CapabilityEnergyStorage
{
    public CapabilityCreativeEnergyStorage(int capacity, boolean canReceive, boolean canExtract)
    {
        super(capacity, canReceive, canExtract);
        giveEnergy(capacity);
    }

    @Override
    public int extractEnergy(int maxExtract, boolean simulate)
    {
        return canExtract() ? Math.max(0, maxExtract) : 0;
    }

    @Override
    public int removeEnergy(int amount)
    {
        return Math.max(0, amount);
    }
}
