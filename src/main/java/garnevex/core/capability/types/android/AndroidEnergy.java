/*
 * Holds an android's FE as a raw count whose ceiling is read from the android data on every call,
 * so the capacity can change without this object being told. Transfers are clamped against that
 * live ceiling, and the reported stored amount is cut to it. syncEnergy finds the player's android
 * data through the attachment registry and sends it to the client.
 */
package garnevex.core.capability.types.android;

import garnevex.registry.AttachmentRegistry;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.energy.IEnergyStorage;

/**
 * An android's energy. Its capacity is the android's own plus that of a battery installed as a
 * part.
 */
public class AndroidEnergy implements IEnergyStorage
{
    private final AndroidData android;
    /**
     * Not reduced when the capacity later drops. getEnergyStored hides the surplus and
     * receiveEnergy then accepts nothing: energy 500 with capacity 300 reports 300 stored and
     * receives 0.
     */
    private int energy;

    public AndroidEnergy(AndroidData android)
    {
        this.android = android;
    }

    @Override
    public int receiveEnergy(int maxReceive, boolean simulate)
    {
        int received = Math.max(0, Math.min(maxReceive, getMaxEnergyStored() - energy));
        if (!simulate)
            energy += received;
        return received;
    }

    @Override
    public int extractEnergy(int maxExtract, boolean simulate)
    {
        int extracted = Math.max(0, Math.min(maxExtract, energy));
        if (!simulate)
            energy -= extracted;
        return extracted;
    }

    @Override
    public int getEnergyStored()
    {
        return Math.min(energy, getMaxEnergyStored());
    }

    @Override
    public int getMaxEnergyStored()
    {
        return android.getEnergyCapacity();
    }

    public void setEnergy(int energy)
    {
        this.energy = Math.max(0, Math.min(energy, getMaxEnergyStored()));
    }

    @Override
    public boolean canExtract()
    {
        return true;
    }

    @Override
    public boolean canReceive()
    {
        return true;
    }

    /** Sends the player's android state, its energy with it, to the player's client. */
    public static void syncEnergy(ServerPlayer player)
    {
        AttachmentRegistry.android(player).ifPresent(android -> ((AndroidData) android).sync());
    }
}
