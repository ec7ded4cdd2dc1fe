/*
 * Matter storage whose state lives in the stack's MATTER_STORAGE compound, read at construction
 * and fully rewritten by onChange.
 */
package garnevex.core.capability.types.itemstack;

import garnevex.core.capability.types.matter.CapabilityMatterStorage;
import garnevex.registry.DataComponentRegistry;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

public class ItemStackMatterStorage extends CapabilityMatterStorage
{
    private final ItemStack stack;

    public ItemStackMatterStorage(ItemStack stack, double maxStorage, boolean hasInput, boolean hasOutput)
    {
        super(maxStorage, hasInput, hasOutput);
        this.stack = stack;

        CompoundTag nbt = DataComponentRegistry.MATTER_STORAGE.get(stack);

        if (nbt != null)
        {
            this.deserializeNBT(null, nbt);
            // Runs after deserializeNBT so the maxStorage given here is applied last; with no
            // saved compound the superclass state from the constructor stands.
            this.updateMaxMatterStorage(maxStorage);
        }
    }

    @Override
    protected void onChange()
    {
        DataComponentRegistry.MATTER_STORAGE.set(stack, this.serializeNBT(null));
    }
}
