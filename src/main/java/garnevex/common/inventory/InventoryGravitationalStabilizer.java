/*
 * Defines the menu for the gravitational stabilizer. The two-argument constructor builds a fresh
 * two-slot inventory with one upgrade slot and three data values, then passes it to the full
 * constructor. The full constructor hands everything to the generic tile menu, which places the
 * slots through addInvSlots. The battery slot shows on pages 0 to 2; the upgrade slot shows only
 * on page 2.
 */
package garnevex.common.inventory;

import garnevex.common.tile.TileGravitationalStabilizer;
import garnevex.core.capability.types.item.CapabilityInventory;
import garnevex.core.capability.types.item.PlayerSlotDataWrapper;
import garnevex.core.inventory.GenericInventoryTile;
import garnevex.core.inventory.slot.SlotEnergyCharging;
import garnevex.core.inventory.slot.SlotUpgrade;
import garnevex.registry.MenuRegistry;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.SimpleContainerData;

public class InventoryGravitationalStabilizer extends GenericInventoryTile<TileGravitationalStabilizer> {

    public InventoryGravitationalStabilizer(int id, Inventory playerinv) {
        // The energy slot and one upgrade slot, as the tile has them.
        this(id, playerinv, new CapabilityInventory(2, true, true).setUpgrades(1), new SimpleContainerData(3));
    }

    /**
     * Both constructors reach this one, so the menu type is always MENU_GRAVITATIONAL_STABILIZER,
     * whichever inventory and data are passed in.
     */
    public InventoryGravitationalStabilizer(int id, Inventory playerinv, CapabilityInventory invcap, ContainerData coords) {
        super(MenuRegistry.MENU_GRAVITATIONAL_STABILIZER.get(), id, playerinv, invcap, coords);
    }

    @Override
    public void addInvSlots(CapabilityInventory invcap, Inventory playerinv) {
        // The battery that powers the stabilizer, on every page; the upgrade on the upgrades page.
        m_38897_(new SlotEnergyCharging(invcap, nextIndex(), 8, 48, new int[]{0, 1, 2}));
        // The slot takes the upgrade types listed in the tile's UPGRADES. Changing that list
        // changes what fits here.
        m_38897_(new SlotUpgrade(invcap, nextIndex(), 81, 55, new int[]{2}, TileGravitationalStabilizer.UPGRADES));
    }

    @Override
    public PlayerSlotDataWrapper getDataWrapper(Player player) {
        // The player's own slots use the shared default layout, given the same page list as the
        // energy slot.
        return defaultOverdriveScreen(new int[]{0, 1, 2}, new int[]{0});
    }
}
