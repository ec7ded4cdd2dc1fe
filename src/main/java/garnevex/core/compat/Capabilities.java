package garnevex.core.compat;

import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.energy.IEnergyStorage;
import net.minecraftforge.fluids.capability.IFluidHandler;
import net.minecraftforge.fluids.capability.IFluidHandlerItem;
import net.minecraftforge.items.IItemHandler;

/**
 * Capability tokens grouped per domain ({@code Capabilities.Energy.BLOCK} and so on).
 * Every entry points at the matching {@link ForgeCapabilities} token.
 *
 * <p>The {@code *_ENTITY} entries share the generic Forge token; they are kept as separate
 * fields so entity call-sites can be retargeted independently.
 */
public final class Capabilities
{
    private Capabilities() {}

    /**
     * All three fields hold the same token, so an identity check against BLOCK also matches
     * lookups made through ITEM or ENTITY.
     */
    public static final class Energy
    {
        public static final Capability<IEnergyStorage> BLOCK = ForgeCapabilities.ENERGY;
        public static final Capability<IEnergyStorage> ITEM = ForgeCapabilities.ENERGY;
        public static final Capability<IEnergyStorage> ENTITY = ForgeCapabilities.ENERGY;
    }

    public static final class Item
    {
        public static final Capability<IItemHandler> BLOCK = ForgeCapabilities.ITEM_HANDLER;
        public static final Capability<IItemHandler> ITEM = ForgeCapabilities.ITEM_HANDLER;
        public static final Capability<IItemHandler> ENTITY = ForgeCapabilities.ITEM_HANDLER;
    }

    public static final class Fluid
    {
        public static final Capability<IFluidHandler> BLOCK = ForgeCapabilities.FLUID_HANDLER;
        /**
         * ITEM uses the item-specific fluid token, unlike BLOCK, so the two resolve different
         * handler types and are not interchangeable.
         */
        public static final Capability<IFluidHandlerItem> ITEM = ForgeCapabilities.FLUID_HANDLER_ITEM;
    }
}
