// Stand-in for Minecraft (net.minecraft): a GUI widget: a box with a message that may be visible and active.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget {
    private int x, y;
    /** width, height */
    protected int f_93618_, f_93619_;
    private final Component message;
    /** active */
    public boolean f_93623_ = true;
    /** visible */
    public boolean f_93624_ = true;
    /** isHovered */
    protected boolean f_93622_;

    public AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x;
        this.y = y;
        this.f_93618_ = width;
        this.f_93619_ = height;
        this.message = message;
    }

    /** getX */
    public int m_252754_() {
        return x;
    }

    /** getY */
    public int m_252907_() {
        return y;
    }

    /** getMessage */
    public Component m_6035_() {
        return message;
    }

    /** render: only when visible */
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        if (!f_93624_) return;
        f_93622_ = m_5953_(mouseX, mouseY);
        m_87963_(graphics, mouseX, mouseY, partialTick);
    }

    /** renderWidget */
    protected abstract void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick);

    /** isMouseOver */
    public boolean m_5953_(double mouseX, double mouseY) {
        return f_93623_ && f_93624_ && mouseX >= x && mouseY >= y && mouseX < x + f_93618_ && mouseY < y + f_93619_;
    }

    /** mouseClicked: a left click inside an active, visible widget */
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        if (button != 0 || !m_5953_(mouseX, mouseY)) return false;
        m_7435_(net.minecraft.client.Minecraft.m_91087_().m_91106_());
        m_5716_(mouseX, mouseY);
        return true;
    }

    /** playDownSound: the click (plain) */
    public void m_7435_(net.minecraft.client.sounds.SoundManager handler) {}

    /** mouseReleased */
    public boolean m_6348_(double mouseX, double mouseY, int button) {
        return false;
    }

    /** updateWidgetNarration (plain) */
    protected void m_168797_(net.minecraft.client.gui.narration.NarrationElementOutput output) {}

    /** onClick */
    public void m_5716_(double mouseX, double mouseY) {}

    /** charTyped: nothing takes typing but a text field */
    public boolean m_5534_(char c, int modifiers) {
        return false;
    }
}
