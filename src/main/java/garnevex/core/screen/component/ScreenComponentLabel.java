/*
 * Draws one line of text at the component's position in a given colour; the text is either fixed
 * or read from a supplier on every frame.
 */
package garnevex.core.screen.component;

import java.util.function.Supplier;

import garnevex.core.screen.GenericScreen;
import garnevex.core.screen.component.utils.OverdriveScreenComponent;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

/** A line of text. */
public class ScreenComponentLabel extends OverdriveScreenComponent
{
    private final Supplier<Component> text;
    private final int color;

    public ScreenComponentLabel(GenericScreen<?> gui, int x, int y, int[] screenNumbers, Component text, int color)
    {
        // The width is the font's measure of the text at construction, and the height is 9.
        super(OverdriveTextures.NONE, gui, x, y, gui.getFontRenderer().m_92852_(text), 9, screenNumbers);
        this.text = () -> text;
        this.color = color;
    }

    /** A label whose text is read again each frame. */
    public ScreenComponentLabel(GenericScreen<?> gui, int x, int y, int[] screenNumbers, Supplier<Component> text, int color)
    {
        // Only the first supplied text is measured, so text that later grows longer keeps the
        // width measured here.
        super(OverdriveTextures.NONE, gui, x, y, gui.getFontRenderer().m_92852_(text.get()), 9, screenNumbers);
        this.text = text;
        this.color = color;
    }

    @Override
    public void renderBackground(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks)
    {
        // The text is drawn without shadow, and the supplier is called on every frame.
        graphics.m_280614_(gui.getFontRenderer(), text.get(), m_252754_(), m_252907_(), color, false);
    }
}
