/*
 * Builds the pylon's menu over a five-slot CapabilityInventory holding one energy-charging slot
 * followed by four upgrade slots. The upgrade slots accept only the muffler upgrade. The
 * two-argument constructor creates a fresh inventory and a three-value SimpleContainerData. The
 * four-argument constructor takes both from the caller and registers the menu under MENU_PYLON.
 * getDataWrapper supplies the screen positions and slot types used to lay out the player's hot bar
 * and inventory.
 */
package garnevex.common.pylon;

import garnevex.common.item.ItemUpgrade;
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

public class InventoryPylon extends GenericInventoryTile<TilePylon> {

    public static final ItemUpgrade.UpgradeType[] UPGRADES = {ItemUpgrade.UpgradeType.MUFFLER};

    public InventoryPylon(final int id, final Inventory playerinv) {
        // Five slots match the one charging slot plus four upgrade slots that addInvSlots adds, in
        // that order through nextIndex.
        this(id, playerinv, new CapabilityInventory(5, false, false)
                        .setEnergyOutputSlots(1)
                        .setUpgrades(4),
                new SimpleContainerData(3));
    }

    public InventoryPylon(final int id, final Inventory playerinv, final CapabilityInventory invcap, ContainerData coords) {
        super(MenuRegistry.MENU_PYLON.get(), id, playerinv, invcap, coords);
    }

    @Override
    public void addInvSlots(CapabilityInventory invcap, Inventory playerinv) {
        // Container
        this.m_38897_(new SlotEnergyCharging(invcap, this.nextIndex(), 8, 48, new int[]{0, 1, 2}));
        // Each upgrade slot steps 24 pixels right, so i = 0 to 3 gives x = 97, 121, 145 and 169,
        // all at y = 60.
        for (int i = 0; i < 4; i++) {
            this.m_38897_(new SlotUpgrade(invcap, this.nextIndex(), 97 + i * 24, 60, new int[]{2}, UPGRADES));
        }
    }

    @Override
    public PlayerSlotDataWrapper getDataWrapper(Player player) {
        return new PlayerSlotDataWrapper(
                //Hot bar
                60, 89, 18, 18,
                //Player
                60, 203, 18, 18,
                ScreenComponentSlot.SlotType.SMALL, ScreenComponentSlot.SlotType.SMALL,
                //Block
                new int[]{0, 1, 2},
                //Upgrades
                new int[]{99}
        );
    }

}
