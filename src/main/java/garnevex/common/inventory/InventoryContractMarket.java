/*
 * Menu for the contract market tile: an 18-slot grid in two rows of nine above the default player
 * inventory layout, all on screen 0.
 */
package garnevex.common.inventory;

import garnevex.common.tile.TileContractMarket;
import garnevex.core.capability.types.item.CapabilityInventory;
import garnevex.core.capability.types.item.PlayerSlotDataWrapper;
import garnevex.core.inventory.GenericInventoryTile;
import garnevex.core.inventory.slot.SlotGeneric;
import garnevex.core.screen.component.ScreenComponentIcon;
import garnevex.core.screen.component.ScreenComponentSlot;
import garnevex.registry.MenuRegistry;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.SimpleContainerData;

public class InventoryContractMarket extends GenericInventoryTile<TileContractMarket> {

    public InventoryContractMarket(int id, Inventory playerinv) {
        // Inventory sized by TileContractMarket.SLOTS; addInvSlots uses 18 indices, so SLOTS must
        // be at least 18.
        this(id, playerinv, new CapabilityInventory(TileContractMarket.SLOTS, true, true), new SimpleContainerData(3));
    }

    public InventoryContractMarket(int id, Inventory playerinv, CapabilityInventory invcap, ContainerData coords) {
        super(MenuRegistry.MENU_CONTRACT_MARKET.get(), id, playerinv, invcap, coords);
    }

    @Override
    public void addInvSlots(CapabilityInventory invcap, Inventory playerinv) {
        for (int j = 0; j < 2; ++j) {
            for (int k = 0; k < 9; ++k) {
                // Slot at row j and column k sits at (45 + 18k, 44 + 18j); for example, j = 1 and
                // k = 8 gives (189, 62). nextIndex() takes the indices row by row.
                this.m_38897_(new SlotGeneric(invcap, nextIndex(), 45 + k * 18, 44 + j * 18, new int[]{0}, ScreenComponentSlot.SlotType.SMALL, ScreenComponentIcon.IconType.NONE));
            }
        }
    }

    @Override
    public PlayerSlotDataWrapper getDataWrapper(Player player) {
        return defaultOverdriveScreen(new int[]{0}, new int[]{0});
    }
}
