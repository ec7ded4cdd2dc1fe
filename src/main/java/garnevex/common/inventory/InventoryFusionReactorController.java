/*
 * Menu for the fusion reactor controller: one energy charging slot and four upgrade slots that
 * accept only power-storage upgrades. It uses its own player inventory placement instead of the
 * default screen layout.
 */
package garnevex.common.inventory;

import garnevex.common.item.ItemUpgrade;
import garnevex.common.tile.TileFusionReactorController;
import garnevex.core.capability.types.item.CapabilityInventory;
import garnevex.core.capability.types.item.PlayerSlotDataWrapper;
import garnevex.core.inventory.GenericInventoryTile;
import garnevex.core.inventory.slot.SlotEnergyCharging;
import garnevex.core.inventory.slot.SlotUpgrade;
import garnevex.core.screen.component.ScreenComponentSlot;
import garnevex.registry.MenuRegistry;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.SimpleContainerData;

public class InventoryFusionReactorController extends GenericInventoryTile<TileFusionReactorController> {

    /**
     * Shared whitelist passed to every upgrade slot.
     */
    public static final ItemUpgrade.UpgradeType[] UPGRADES = new ItemUpgrade.UpgradeType[]{ItemUpgrade.UpgradeType.POWER_STORAGE};

    /**
     * Hotbar y used in getDataWrapper, below the inventory grid at y 89.
     */
    public static final int HOTBAR_Y = 203;

    public InventoryFusionReactorController(int id, Inventory playerinv, CapabilityInventory invcap, ContainerData tilecoords) {
        super(MenuRegistry.MENU_FUSION_REACTOR_CONTROLLER.get(), id, playerinv, invcap, tilecoords);
    }

    public InventoryFusionReactorController(int id, Inventory playerinv) {
        // Five slots, matching the five added in addInvSlots.
        this(id, playerinv, new CapabilityInventory(5, true, true), new SimpleContainerData(3));
    }

    @Override
    public void addInvSlots(CapabilityInventory invcap, Inventory playerinv) {
        // Energy charging slot at (8, 48), on screen 0.
        m_38897_(new SlotEnergyCharging(invcap, nextIndex(), 8, 48, new int[]{0}));
        // Upgrade slots form a row 24 px apart, from x 81 to 153 at y 55, on screen 1.
        m_38897_(new SlotUpgrade(invcap, nextIndex(), 81, 55, new int[]{1}, UPGRADES));
        m_38897_(new SlotUpgrade(invcap, nextIndex(), 105, 55, new int[]{1}, UPGRADES));
        m_38897_(new SlotUpgrade(invcap, nextIndex(), 129, 55, new int[]{1}, UPGRADES));
        m_38897_(new SlotUpgrade(invcap, nextIndex(), 153, 55, new int[]{1}, UPGRADES));
    }

    @Override
    public PlayerSlotDataWrapper getDataWrapper(Player player) {
        // The inventory grid at (45, 89) shows on screens 0 and 1; the empty array gives the
        // hotbar no screen.
        return new PlayerSlotDataWrapper(45, 89, 18, 18, 45, HOTBAR_Y, 18, 18, ScreenComponentSlot.SlotType.SMALL, ScreenComponentSlot.SlotType.SMALL, new int[]{0, 1}, new int[0]);
    }
}
