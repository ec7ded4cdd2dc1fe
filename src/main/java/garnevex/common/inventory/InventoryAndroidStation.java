/*
 * Menu for the android station that exposes the viewing player's android parts instead of a tile
 * inventory: six part slots in two columns plus the player inventory. The part slots read the
 * parts Container from the player's android attachment, so a player without it gets only inventory
 * slots. The two-argument constructor passes CapabilityInventory.EMPTY, since no slot uses the
 * tile inventory.
 */
package garnevex.common.inventory;

import garnevex.common.tile.station.TileAndroidStation;
import garnevex.core.android.api.ICapabilityAndroid;
import garnevex.core.capability.types.item.CapabilityInventory;
import garnevex.core.capability.types.item.PlayerSlotDataWrapper;
import garnevex.core.inventory.GenericInventoryTile;
import garnevex.core.inventory.slot.SlotAndroidPart;
import garnevex.core.screen.component.ScreenComponentIcon;
import garnevex.core.screen.component.ScreenComponentSlot;
import garnevex.registry.AttachmentRegistry;
import garnevex.registry.MenuRegistry;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.SimpleContainerData;

public class InventoryAndroidStation extends GenericInventoryTile<TileAndroidStation> {
    /**
     * Y positions of the player inventory grid and hotbar, used by getDataWrapper.
     */
    public static final int INVENTORY_Y = 172;
    public static final int HOTBAR_Y = 233;

    /**
     * Part columns sit at x 246 and 324, with rows starting at y 48 and spaced 30 px.
     */
    public static final int PARTS_LEFT_X = 246;
    public static final int PARTS_RIGHT_X = 324;
    public static final int PARTS_Y = 48;
    public static final int PARTS_STEP = 30;

    public InventoryAndroidStation(int id, Inventory playerinv, CapabilityInventory invcap, ContainerData tilecoords) {
        super(MenuRegistry.MENU_ANDROID_STATION.get(), id, playerinv, invcap, tilecoords);
    }

    public InventoryAndroidStation(int id, Inventory playerinv) {
        this(id, playerinv, CapabilityInventory.EMPTY, new SimpleContainerData(3));
    }

    @Override
    public void addInvSlots(CapabilityInventory invcap, Inventory playerinv) {
        // Reads the attachment of the player who owns the inventory, f_35978_; without an android
        // capability no part slots are added.
        ICapabilityAndroid android = AttachmentRegistry.android(playerinv.f_35978_).orElse(null);
        if (android == null)
            return;
        Container parts = android.getParts();
        // One shared array places every part slot on screen 0.
        int[] screenIndex = new int[]{0};
        // The left column holds part indices 0 to 2 at y 48, 78 and 108; the right column holds 3
        // to 5 at the same heights.
        m_38897_(new SlotAndroidPart(parts, 0, PARTS_LEFT_X, PARTS_Y, screenIndex, ScreenComponentIcon.IconType.ANDROID_HEAD));
        m_38897_(new SlotAndroidPart(parts, 1, PARTS_LEFT_X, PARTS_Y + PARTS_STEP, screenIndex, ScreenComponentIcon.IconType.ANDROID_ARMS));
        m_38897_(new SlotAndroidPart(parts, 2, PARTS_LEFT_X, PARTS_Y + PARTS_STEP * 2, screenIndex, ScreenComponentIcon.IconType.ANDROID_LEGS));
        m_38897_(new SlotAndroidPart(parts, 3, PARTS_RIGHT_X, PARTS_Y, screenIndex, ScreenComponentIcon.IconType.ANDROID_CHEST));
        m_38897_(new SlotAndroidPart(parts, 4, PARTS_RIGHT_X, PARTS_Y + PARTS_STEP, screenIndex, ScreenComponentIcon.IconType.ANDROID_OTHER));
        m_38897_(new SlotAndroidPart(parts, 5, PARTS_RIGHT_X, PARTS_Y + PARTS_STEP * 2, screenIndex, ScreenComponentIcon.IconType.WEAPON_BATTERY));
    }

    @Override
    public PlayerSlotDataWrapper getDataWrapper(Player player) {
        // Player inventory and hotbar use 18 px cells at x 45 and both show on screen 0.
        return new PlayerSlotDataWrapper(45, INVENTORY_Y, 18, 18, 45, HOTBAR_Y, 18, 18, ScreenComponentSlot.SlotType.SMALL, ScreenComponentSlot.SlotType.SMALL, new int[]{0}, new int[]{0});
    }
}
