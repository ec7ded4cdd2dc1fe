package garnevex.core.compat;

import net.minecraftforge.energy.IEnergyStorage;

public final class EnergyUtil
{
    private EnergyUtil() {}

    /** Moves up to max FE from one storage to the other; returns the amount moved. */
    public static int move(IEnergyStorage from, IEnergyStorage to, int max)
    {
        int offered = from.extractEnergy(max, true);
        if (offered <= 0)
            return 0;
        int accepted = to.receiveEnergy(offered, false);
        return from.extractEnergy(accepted, false);
    }
}
