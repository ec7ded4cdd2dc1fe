/*
 * Extends GenericScreen for machine menus. On init it adds a slot background component for each
 * paged slot of the menu, and it offers factories for a close button, a redstone-mode button and a
 * running lamp, which callers place. The redstone label and the lamp look up the menu's tile on
 * every draw, so they follow the tile's current property values. A press only sends the next mode
 * through the tile's property manager.
 */
package garnevex.core.screen.types;

import garnevex.client.ClientReferences;
import garnevex.core.inventory.GenericInventoryTile;
import garnevex.core.inventory.slot.SlotContainer;
import garnevex.core.screen.GenericScreen;
import garnevex.core.screen.component.ScreenComponentSlot;
import garnevex.core.screen.component.button.ButtonGeneric;
import garnevex.core.screen.component.button.ButtonOverdrive;
import garnevex.core.screen.component.utils.OverdriveScreenComponent;
import garnevex.core.tile.types.GenericMachineTile;
import garnevex.core.utils.UtilsText;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;

/** Screen of a machine menu: slot backgrounds, plus the close, redstone and running-state widgets. */
public class GenericMachineScreen<T extends GenericInventoryTile<?>> extends GenericScreen<T>
{
    /**
     * The index matches the tile's redstone mode (0, 1, 2). The label key is
     * gui.garnevex.redstone. plus the name, and the array's length sets where the cycle wraps.
     */
    private static final String[] REDSTONE_MODES = { "ignore", "low", "high" };

    public GenericMachineScreen(T menu, Inventory playerInv, Component title, int width, int height)
    {
        super(menu, playerInv, title, width, height);
    }

    @Override
    protected void m_7856_()
    {
        super.m_7856_();
        // Only SlotContainer slots get a background component, carrying the slot's page numbers
        // and type; other slots are skipped.
        for (Slot slot : m_6262_().f_38839_)
            if (slot instanceof SlotContainer paged)
                addScreenComponent(new ScreenComponentSlot(this, slot.f_40220_, slot.f_40221_, paged.getScreenNumbers(), paged.getSlotType()));
    }

    /**
     * Pressing closes this screen; x and y are offsets from the screen corner, as in
     * ButtonGeneric.
     */
    public ButtonGeneric getCloseButton(int x, int y)
    {
        // onClose
        return new ButtonGeneric(this, x, y, 11, 11, Component.m_237113_("x"), button -> m_7379_());
    }

    /** Cycles the machine's redstone mode: ignore, low (runs without a signal), high (runs with one). */
    public ButtonOverdrive redstoneButton(int x, int y)
    {
        return new ButtonOverdrive(this, x, y, 58, 20, () ->
        {
            GenericMachineTile tile = m_6262_().getTile();
            // With no tile, the label falls back to index 0, ignore.
            return UtilsText.gui("redstone." + REDSTONE_MODES[tile == null ? 0 : tile.redstoneProp.get()]);
        }, button ->
        {
            GenericMachineTile tile = m_6262_().getTile();
            // Without a tile the press does nothing. Otherwise the next mode is (current + 1) mod
            // 3, so high (2) goes to ignore (0).
            if (tile != null)
                tile.getPropertyManager().updateServerBlockEntity(tile.redstoneProp, (tile.redstoneProp.get() + 1) % REDSTONE_MODES.length);
        });
    }

    /** A lamp that is green while the machine runs and red while it does not. */
    public OverdriveScreenComponent getRunningIndicator(int x, int y, int[] screenNumbers)
    {
        return new OverdriveScreenComponent(OverdriveScreenComponent.OverdriveTextures.NONE, this, x, y, 6, 6, screenNumbers)
        {
            @Override
            public void renderBackground(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks)
            {
                GenericMachineTile tile = m_6262_().getTile();
                // A missing tile counts as not running, so the lamp shows red.
                ClientReferences.Colors color = tile != null && tile.isRunning() ? ClientReferences.Colors.HOLO_GREEN : ClientReferences.Colors.HOLO_RED;
                graphics.m_280509_(m_252754_(), m_252907_(), m_252754_() + 6, m_252907_() + 6, 0xFF000000 | color.getColor());
            }
        };
    }
}
