// Stand-in for Minecraft (net.minecraft): a button that runs an action when pressed.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class Button extends AbstractButton {
    protected final OnPress onPress;

    /**
     * This stub drops the narration argument, unlike the game's Button, which keeps it for its
     * narration message.
     */
    protected Button(int x, int y, int width, int height, Component message, OnPress onPress, CreateNarration narration) {
        super(x, y, width, height, message);
        this.onPress = onPress;
    }

    @Override
    public void m_5691_() {
        onPress.m_93750_(this);
    }

    /** renderWidget (plain) */
    @Override
    protected void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {}

    @FunctionalInterface
    public interface CreateNarration {
        /** createNarrationMessage */
        net.minecraft.network.chat.MutableComponent m_253229_(java.util.function.Supplier<net.minecraft.network.chat.MutableComponent> defaultMessage);
    }

    @FunctionalInterface
    public interface OnPress {
        /** onPress */
        void m_93750_(Button button);
    }
}
