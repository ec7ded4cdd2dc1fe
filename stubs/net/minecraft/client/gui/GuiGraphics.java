// Stand-in for Minecraft (net.minecraft): draws a GUI frame. Nothing is drawn; the text and the item stacks it is given are
// kept, in order.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;

public class GuiGraphics {
    /** The strings drawn this frame. */
    public final List<String> text = new ArrayList<>();
    /** Where each text was drawn: its left and top, in screen pixels. */
    public final List<int[]> at = new ArrayList<>();
    /** The parts of the frame drawn besides the screen: "hand" (the held item) and "hud". */
    public final List<String> layers = new ArrayList<>();
    /** The HUD overlays drawn this frame, by id. */
    public final List<String> overlays = new ArrayList<>();
    /** The text drawn into the world (on blocks) in the frame. */
    public final List<String> worldText = new ArrayList<>();
    /** The item stacks drawn this frame. */
    public final List<ItemStack> items = new ArrayList<>();
    private final PoseStack pose = new PoseStack();

    /** pose */
    public PoseStack m_280168_() {
        return pose;
    }

    /** drawString of a text */
    public int m_280614_(Font font, Component text, int x, int y, int color, boolean shadow) {
        return m_280056_(font, text.getString(), x, y, color, shadow);
    }

    /** drawString of a line */
    public int m_280649_(Font font, FormattedCharSequence line, int x, int y, int color, boolean shadow) {
        return m_280056_(font, line.text(), x, y, color, shadow);
    }

    /** fillGradient (plain) */
    public void m_280024_(int x1, int y1, int x2, int y2, int colorFrom, int colorTo) {}

    /** enableScissor (plain) */
    public void m_280588_(int x1, int y1, int x2, int y2) {}

    /** disableScissor (plain) */
    public void m_280618_() {}

    /** renderItem: the stack is kept */
    public void m_280480_(ItemStack stack, int x, int y) {
        items.add(stack);
    }

    /** renderItemDecorations: the count, when more than one */
    public void m_280370_(Font font, ItemStack stack, int x, int y) {
        if (stack.m_41613_() > 1) m_280056_(font, String.valueOf(stack.m_41613_()), x + 17 - font.m_92895_(String.valueOf(stack.m_41613_())), y + 9, 0xFFFFFF, true);
    }

    /** renderTooltip of a stack: its hover name */
    public void m_280153_(Font font, ItemStack stack, int x, int y) {
        m_280557_(font, stack.m_41786_(), x, y);
    }

    /** renderTooltip of a text */
    public void m_280557_(Font font, Component text, int x, int y) {
        m_280614_(font, text, x + 12, y - 12, 0xFFFFFF, true);
    }

    /** fill (plain) */
    public void m_280509_(int x1, int y1, int x2, int y2, int color) {}

    /** blit: a region of a texture (plain) */
    public void m_280163_(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {}

    /** blit: a region of a texture drawn scaled (plain) */
    public void m_280411_(ResourceLocation texture, int x, int y, int width, int height, float u, float v, int uWidth, int vHeight, int textureWidth, int textureHeight) {}

    /** drawString: returns the x after the text */
    public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) {
        this.text.add(text);
        at.add(new int[] {x, y});
        return x + font.m_92895_(text);
    }

    /** guiWidth */
    public int m_280182_() {
        return net.minecraft.client.Minecraft.WIDTH;
    }

    /** guiHeight */
    public int m_280206_() {
        return net.minecraft.client.Minecraft.HEIGHT;
    }

    private final net.minecraft.client.renderer.MultiBufferSource.BufferSource buffers = new net.minecraft.client.renderer.MultiBufferSource.BufferSource();

    /** flush (plain) */
    public void m_280262_() {}

    /** bufferSource */
    public net.minecraft.client.renderer.MultiBufferSource.BufferSource m_280091_() {
        return buffers;
    }
}
