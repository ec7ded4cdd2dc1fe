/*
 * Draws a heading and then one line per upgrade type the machine's inventory accepts, each with
 * its installed count, going 11 pixels further down per line. The machine is found through the
 * open menu. Nothing is drawn when the menu is not a GenericInventoryTile or when the tile or its
 * inventory is missing.
 */
package garnevex.core.screen.component;

import java.util.Locale;

import garnevex.client.ClientReferences;
import garnevex.common.item.ItemUpgrade;
import garnevex.core.capability.types.item.CapabilityInventory;
import garnevex.core.inventory.GenericInventoryTile;
import garnevex.core.screen.GenericScreen;
import garnevex.core.screen.component.utils.OverdriveScreenComponent;
import garnevex.core.tile.types.GenericMachineTile;
import garnevex.core.utils.UtilsText;

import net.minecraft.client.gui.GuiGraphics;

/** Lists the upgrade types the machine accepts, each with how many are installed. */
public class ScreenComponentUpgradeInfo extends OverdriveScreenComponent
{
    public ScreenComponentUpgradeInfo(GenericScreen<?> gui, int x, int y, int[] screenNumbers)
    {
        super(OverdriveTextures.NONE, gui, x, y, 120, 60, screenNumbers);
    }

    @Override
    public void renderBackground(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks)
    {
        GenericMachineTile tile = gui.m_6262_() instanceof GenericInventoryTile<?> menu ? menu.getTile() : null;
        CapabilityInventory inventory = tile == null ? null : tile.getInventoryCap();
        if (inventory == null)
            return;
        int y = m_252907_();
        graphics.m_280614_(gui.getFontRenderer(), UtilsText.gui("upgrades"), m_252754_(), y, ClientReferences.Colors.HOLO.getColor(), false);
        for (ItemUpgrade.UpgradeType type : inventory.getValidUpgrades())
        {
            // Lines step 11 down from the heading; with three types they land at y+11, y+22 and
            // y+33.
            y += 11;
            // The translation key is built from the lower-cased enum name using Locale.ROOT, so it
            // does not change with the system locale.
            graphics.m_280614_(gui.getFontRenderer(), UtilsText.gui("upgrade." + type.name().toLowerCase(Locale.ROOT), inventory.getUpgradeCount(type)),
                    m_252754_(), y, ClientReferences.Colors.WHITE.getColor(), false);
        }
    }
}
