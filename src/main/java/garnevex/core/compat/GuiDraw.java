package garnevex.core.compat;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;

/** Texture drawing with a tint. */
public final class GuiDraw
{
    private GuiDraw() {}

    /** Draws a w x h region from (u, v) of a texW x texH texture, multiplied by argb. */
    public static void blit(GuiGraphics graphics, ResourceLocation texture, int x, int y, float u, float v, int w, int h, int texW, int texH, int argb)
    {
        RenderSystem.setShaderColor((argb >> 16 & 0xFF) / 255f, (argb >> 8 & 0xFF) / 255f, (argb & 0xFF) / 255f, (argb >>> 24) / 255f);
        // blit(texture, x, y, u, v, width, height, textureWidth, textureHeight)
        graphics.m_280163_(texture, x, y, u, v, w, h, texW, texH);
        RenderSystem.setShaderColor(1f, 1f, 1f, 1f);
    }

    /** Draws the uWidth x vHeight region from (u, v), scaled to w x h, multiplied by argb. */
    public static void blit(GuiGraphics graphics, ResourceLocation texture, int x, int y, float u, float v, int w, int h, int uWidth, int vHeight, int texW, int texH, int argb)
    {
        RenderSystem.setShaderColor((argb >> 16 & 0xFF) / 255f, (argb >> 8 & 0xFF) / 255f, (argb & 0xFF) / 255f, (argb >>> 24) / 255f);
        // blit(texture, x, y, width, height, u, v, uWidth, vHeight, textureWidth, textureHeight)
        graphics.m_280411_(texture, x, y, w, h, u, v, uWidth, vHeight, texW, texH);
        RenderSystem.setShaderColor(1f, 1f, 1f, 1f);
    }
}
