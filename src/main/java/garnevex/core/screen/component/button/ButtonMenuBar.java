/*
 * A 6-pixel-wide bar button that keeps an extended flag. Each press flips the flag and then runs
 * the press handler, so the handler sees the new state through isExtended. It draws as one solid
 * block with no text.
 */
package garnevex.core.screen.component.button;

import garnevex.client.ClientReferences;
import garnevex.core.screen.GenericScreen;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

/** The tall bar at the screen's edge that opens and closes the menu options beside it. */
public class ButtonMenuBar extends ButtonGeneric
{
    private boolean extended;

    public ButtonMenuBar(GenericScreen<?> gui, int x, int y, int height, boolean extended, Button.OnPress onPress)
    {
        // The message is empty, and the width is fixed; only the height comes from the caller.
        super(gui, x, y, 6, height, Component.m_237119_(), onPress);
        this.extended = extended;
    }

    public boolean isExtended()
    {
        return extended;
    }

    /** onPress */
    @Override
    public void m_5691_()
    {
        extended = !extended;
        super.m_5691_();
    }

    @Override
    protected void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks)
    {
        // Extended keeps the bar bright even while the mouse is elsewhere.
        int color = lit(mouseX, mouseY) || extended ? ClientReferences.Colors.HOLO.getColor() : ClientReferences.Colors.GUI_DARKER.getColor();
        graphics.m_280509_(m_252754_(), m_252907_(), m_252754_() + f_93618_, m_252907_() + f_93619_, 0xFF000000 | color);
    }
}
