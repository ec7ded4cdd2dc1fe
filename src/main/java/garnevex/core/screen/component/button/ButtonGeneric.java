/*
 * Draws a button placed relative to its GenericScreen's corner: the constructor adds the screen's
 * x and y to the given offsets, and each render fills a frame, then an inset body coloured by lit,
 * then the centred message. Subclasses change the look by overriding lit or the render method.
 */
package garnevex.core.screen.component.button;

import garnevex.client.ClientReferences;
import garnevex.core.screen.GenericScreen;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

/**
 * Button of a GenericScreen, placed relative to the screen's corner: a framed box with its
 * message centred, lit while hovered.
 */
public class ButtonGeneric extends Button
{
    protected final GenericScreen<?> gui;

    public ButtonGeneric(GenericScreen<?> gui, int x, int y, int width, int height, Component message, Button.OnPress onPress)
    {
        // The narration callback passes the default narration through unchanged.
        super(gui.getXPos() + x, gui.getYPos() + y, width, height, message, onPress, supplier -> supplier.get());
        this.gui = gui;
    }

    /** Drawn highlighted: while the mouse is over it. */
    protected boolean lit(int mouseX, int mouseY)
    {
        // Bounds are half-open: with x = 10 and width 20, mouse x from 10 to 29 counts as over the
        // button.
        return mouseX >= m_252754_() && mouseY >= m_252907_() && mouseX < m_252754_() + f_93618_ && mouseY < m_252907_() + f_93619_;
    }

    /** renderWidget */
    @Override
    protected void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks)
    {
        int x = m_252754_(), y = m_252907_(), w = f_93618_, h = f_93619_;
        int frame = 0xFF000000 | ClientReferences.Colors.HOLO.getColor();
        // fill
        graphics.m_280509_(x, y, x + w, y + h, frame);
        // Insetting by one pixel on each side leaves a one-pixel ring of the frame colour around
        // the body.
        graphics.m_280509_(x + 1, y + 1, x + w - 1, y + h - 1, lit(mouseX, mouseY) ? 0xFF3A4A4C : 0xFF000000 | ClientReferences.Colors.GUI_DARKER.getColor());
        Component message = m_6035_();
        // Centring example: w = 58 and text width 30 give an offset of 14; h = 20 and a text
        // height of 8 give 6.
        graphics.m_280614_(gui.getFontRenderer(), message, x + (w - gui.getFontRenderer().m_92852_(message)) / 2, y + (h - 8) / 2,
                ClientReferences.Colors.HOLO.getColor(), false);
    }
}
