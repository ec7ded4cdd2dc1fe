/*
 * Menu for the chunkloader tile: an energy charging slot, a matter charging slot and four upgrade
 * slots that accept only power-storage upgrades, over the default player inventory layout.
 */
package garnevex.common.inventory;

import garnevex.common.item.ItemUpgrade;
import garnevex.common.tile.TileChunkloader;
import garnevex.core.capability.types.item.CapabilityInventory;
import garnevex.core.capability.types.item.PlayerSlotDataWrapper;
import garnevex.core.inventory.GenericInventoryTile;
import garnevex.core.inventory.slot.SlotEnergyCharging;
import garnevex.core.inventory.slot.SlotMatterCharging;
import garnevex.core.inventory.slot.SlotUpgrade;
import garnevex.registry.MenuRegistry;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.SimpleContainerData;

public class InventoryChunkloader extends GenericInventoryTile<TileChunkloader> {

    /**
     * Shared whitelist passed to every upgrade slot.
     */
    public static final ItemUpgrade.UpgradeType[] UPGRADES = new ItemUpgrade.UpgradeType[]{ItemUpgrade.UpgradeType.POWER_STORAGE};

    public InventoryChunkloader(int id, Inventory playerinv, CapabilityInventory invcap, ContainerData tilecoords) {
        super(MenuRegistry.MENU_CHUNKLOADER.get(), id, playerinv, invcap, tilecoords);
    }

    public InventoryChunkloader(int id, Inventory playerinv) {
        // Six slots, matching the six added in addInvSlots.
        this(id, playerinv, new CapabilityInventory(6, true, true), new SimpleContainerData(3));
    }

    @Override
    public void addInvSlots(CapabilityInventory invcap, Inventory playerinv) {

        // Charging slots are stacked at x 8 and y 48 and 78, on screen 0.
        m_38897_(new SlotEnergyCharging(invcap, nextIndex(), 8, 48, new int[]{0}));
        m_38897_(new SlotMatterCharging(invcap, nextIndex(), 8, 78, new int[]{0}));
        // Upgrade slots form a row 24 px apart, from x 81 to 153 at y 55, on screen 2 only.
        m_38897_(new SlotUpgrade(invcap, nextIndex(), 81, 55, new int[]{2}, UPGRADES));
        m_38897_(new SlotUpgrade(invcap, nextIndex(), 105, 55, new int[]{2}, UPGRADES));
        m_38897_(new SlotUpgrade(invcap, nextIndex(), 129, 55, new int[]{2}, UPGRADES));
        m_38897_(new SlotUpgrade(invcap, nextIndex(), 153, 55, new int[]{2}, UPGRADES));
    }

    @Override
    public PlayerSlotDataWrapper getDataWrapper(Player player) {
        // Default player layout; the inventory shows on screens 0, 1 and 2, the hotbar on screen
        // 0.
        return defaultOverdriveScreen(new int[]{0, 1, 2}, new int[]{0});
    }
}
