// Stand-in for Minecraft (net.minecraft): a GUI screen. It keeps its widgets, in the order they were added.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    /** title */
    protected final Component f_96539_;
    /** minecraft */
    protected Minecraft f_96541_;
    /** font */
    protected Font f_96547_;
    /** width, height */
    public int f_96543_, f_96544_;
    private final List<AbstractWidget> widgets = new ArrayList<>();
    /** The widget that took the last click, which gets what is typed. */
    private AbstractWidget focused;

    protected Screen(Component title) {
        this.f_96539_ = title;
    }

    /** The widgets, in the order added. */
    public List<AbstractWidget> widgets() {
        return widgets;
    }

    /** init(minecraft, width, height): lays the screen out anew */
    public final void m_6575_(Minecraft minecraft, int width, int height) {
        f_96541_ = minecraft;
        f_96547_ = minecraft.f_91062_;
        f_96543_ = width;
        f_96544_ = height;
        widgets.clear();
        m_7856_();
    }

    /** init */
    protected void m_7856_() {}

    /** addRenderableWidget */
    protected <T extends AbstractWidget> T m_142416_(T widget) {
        widgets.add(widget);
        return widget;
    }

    /** render: the widgets */
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        for (AbstractWidget widget : List.copyOf(widgets)) widget.m_88315_(graphics, mouseX, mouseY, partialTick);
    }

    /** renderBackground (plain) */
    public void m_280273_(GuiGraphics graphics) {}

    /** mouseClicked: the first widget that takes the click, which then has the focus */
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        for (AbstractWidget widget : List.copyOf(widgets))
            if (widget.m_6375_(mouseX, mouseY, button)) {
                focused = widget;
                return true;
            }
        return false;
    }

    /** mouseReleased */
    public boolean m_6348_(double mouseX, double mouseY, int button) {
        for (AbstractWidget widget : List.copyOf(widgets)) widget.m_6348_(mouseX, mouseY, button);
        return false;
    }

    /** rebuildWidgets: lays the screen out anew */
    protected void m_232761_() {
        widgets.clear();
        m_7856_();
    }

    /** isPauseScreen */
    public boolean m_7043_() {
        return true;
    }

    /** mouseDragged */
    public boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) {
        return false;
    }

    /** mouseScrolled */
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        return false;
    }

    /** hasShiftDown: the stand-in has no keyboard modifiers held */
    public static boolean m_96638_() {
        return false;
    }

    /** hasControlDown */
    public static boolean m_96637_() {
        return false;
    }

    /** hasAltDown */
    public static boolean m_96639_() {
        return false;
    }

    /** tick */
    public void m_86600_() {}

    /** onClose */
    public void m_7379_() {
        f_96541_.m_91152_(null);
    }

    /** removed */
    public void m_7861_() {}

    /** charTyped: to the focused widget, while it is still on the screen */
    public boolean m_5534_(char c, int modifiers) {
        return focused != null && widgets.contains(focused) && focused.m_5534_(c, modifiers);
    }
}
