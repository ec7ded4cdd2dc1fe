/*
 * Singleton that draws an item stack at a GUI position by passing it straight to GuiGraphics.
 */
package garnevex.client.render.item;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.item.ItemStack;

public final class GuiItems {
    public static final GuiItems INSTANCE = new GuiItems();

    private GuiItems() {
    }

    public void render(GuiGraphics graphics, ItemStack stack, int x, int y) {
        graphics.m_280480_(stack, x, y);
    }
}
