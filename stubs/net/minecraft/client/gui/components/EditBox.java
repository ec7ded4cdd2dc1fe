// Stand-in for Minecraft (net.minecraft): a one-line text field; a responder hears every change of its value.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
    private final Font font;
    private String value = "";
    private Consumer<String> responder;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
        this.font = font;
    }

    /** setBordered (plain) */
    public void m_94182_(boolean bordered) {}

    /** setTextColor (plain) */
    public void m_94202_(int color) {}

    /** setValue: tells the responder */
    public void m_94144_(String value) {
        this.value = value;
        if (responder != null) responder.accept(value);
    }

    /** getValue */
    public String m_94155_() {
        return value;
    }

    /** setResponder */
    public void m_94151_(Consumer<String> responder) {
        this.responder = responder;
    }

    /** renderWidget: the value */
    @Override
    protected void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        graphics.m_280056_(font, value, m_252754_() + 4, m_252907_() + (f_93619_ - 8) / 2, 0xE0E0E0, true);
    }

    /** charTyped: a visible, active field adds the character at the end */
    @Override
    public boolean m_5534_(char c, int modifiers) {
        if (!f_93624_ || !f_93623_) return false;
        m_94144_(value + c);
        return true;
    }
}
