/*
 * Energy storage backed by an item stack's ENERGY component, loading the level at construction and
 * writing it back on every change.
 */
package garnevex.core.capability.types.itemstack;

import garnevex.core.capability.types.energy.CapabilityEnergyStorage;
import garnevex.core.compat.NbtCompat;
import garnevex.registry.DataComponentRegistry;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

public class ItemStackEnergyStorage extends CapabilityEnergyStorage
{
    private final ItemStack stack;

    public ItemStackEnergyStorage(ItemStack stack, int maxStorage, boolean hasInput, boolean hasOutput)
    {
        super(maxStorage, hasInput, hasOutput);
        this.stack = stack;
        Integer stored = DataComponentRegistry.ENERGY.get(stack);

        if (stored == null)
        {
            CompoundTag oldStorage = DataComponentRegistry.ENERGY_STORAGE.get(stack);
            // The ENERGY_STORAGE compound is consulted only when ENERGY is absent; with neither
            // present, the level starts at 0.
            stored = oldStorage == null ? 0 : NbtCompat.getIntOr(oldStorage, "stored", 0);
        }

        // Clamped to capacity, e.g. a stored 5000 with maxStorage 4000 loads as 4000; the clamped
        // value reaches the stack only on the next onChange.
        setEnergyRaw(Math.min(stored, maxStorage));
    }

    @Override
    protected void onChange()
    {
        DataComponentRegistry.ENERGY.set(stack, getEnergyStored());
        // Removing the compound after writing the int means later loads take the ENERGY path and
        // skip the fallback.
        DataComponentRegistry.ENERGY_STORAGE.remove(stack);
    }
}
