// Stand-in for Minecraft (net.minecraft): draws a GUI frame. Nothing is drawn; the text it is given is kept, in order.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class GuiGraphics {
    /** The strings drawn this frame. */
    public final List<String> text = new ArrayList<>();
    private final PoseStack pose = new PoseStack();

    /** pose */
    public PoseStack m_280168_() {
        return pose;
    }

    /** drawString of a text */
    public int m_280614_(Font font, Component text, int x, int y, int color, boolean shadow) {
        return m_280056_(font, text.getString(), x, y, color, shadow);
    }

    /** fill (plain) */
    public void m_280509_(int x1, int y1, int x2, int y2, int color) {}

    /** blit: a region of a texture (plain) */
    public void m_280163_(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {}

    /** drawString: returns the x after the text */
    public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) {
        this.text.add(text);
        return x + font.m_92895_(text);
    }
}
