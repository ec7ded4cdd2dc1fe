/*
 * Menu for the android spawner tile: one big slot, a row of further slots and the player
 * inventory. Button id 0 clears the tile's androids. The two-argument constructor builds a fresh
 * seven-slot inventory and three-entry data; the other receives them from its caller.
 */
package garnevex.common.inventory;

import garnevex.common.tile.TileAndroidSpawner;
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

public class InventoryAndroidSpawner extends GenericInventoryTile<TileAndroidSpawner> {
    public static final int WIDTH = 225;
    public static final int HEIGHT = 186;


    public InventoryAndroidSpawner(int id, Inventory playerinv, CapabilityInventory invcap, ContainerData tilecoords) {
        super(MenuRegistry.MENU_ANDROID_SPAWNER.get(), id, playerinv, invcap, tilecoords);
    }

    public InventoryAndroidSpawner(int id, Inventory playerinv) {
        // Seven slots, matching the one big slot plus six from the loop in addInvSlots.
        this(id, playerinv, new CapabilityInventory(7, true, true), new SimpleContainerData(3));
    }

    @Override
    public void addInvSlots(CapabilityInventory invcap, Inventory playerinv) {
        // Slot 0 is the big slot at (8, 48) on screen 0.
        m_38897_(new SlotGeneric(invcap, nextIndex(), 8, 48, new int[]{0}, ScreenComponentSlot.SlotType.BIG, ScreenComponentIcon.IconType.WEAPON_COLOR));
        for (int i = 1; i <= 6; i++)
        {
            // The sixth slot is placed off-screen and hidden from every screen.
            boolean show = i < 6;
            // Visible slots start at x = 62 and step 24 px at y = 34, so i = 5 lands at x = 158;
            // slot 6 gets -1000 coordinates and an empty screen-index array.
            m_38897_(new SlotGeneric(invcap, nextIndex(), show ? 62 + 24 * (i - 1) : -1000,show ? 34 : -1000, show ? new int[]{0} : new int[0], ScreenComponentSlot.SlotType.BIG, ScreenComponentIcon.IconType.FLASHDRIVE_DARK));
        }
    }

    @Override
    public PlayerSlotDataWrapper getDataWrapper(Player player) {
        // Player inventory at (45, 101) and hotbar at (45, 159) with 18 px cells; the inventory
        // shows on screens 0 and 1, the hotbar on screen 0.
        return new PlayerSlotDataWrapper(45, 101, 18, 18, 45, 159, 18, 18, ScreenComponentSlot.SlotType.SMALL, ScreenComponentSlot.SlotType.SMALL, new int[]{0, 1}, new int[]{0});
    }

    @Override
    public boolean m_6366_(Player player, int id) {
        // Id 0 removes every android and reports the button as handled, but only when a tile is
        // present; other ids and a null tile go to the superclass.
        if(id == 0 && getTile() != null)
        {
            getTile().removeAllAndroids();
            return true;
        }
        return super.m_6366_(player, id);
    }
}
