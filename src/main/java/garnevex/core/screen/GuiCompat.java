package garnevex.core.screen;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;

/**
 * GUI drawing in the older bind-then-draw style: bindTexture picks the texture the following
 * blits draw from.
 */
public final class GuiCompat
{
    private static ResourceLocation texture;

    private GuiCompat() {}

    public static void bindTexture(ResourceLocation location)
    {
        texture = location;
    }

    /** Draws a w x h region from (u, v) of the bound texW x texH texture. */
    public static void blit(GuiGraphics graphics, int x, int y, float u, float v, int w, int h, int texW, int texH)
    {
        graphics.m_280163_(texture, x, y, u, v, w, h, texW, texH);
    }

    public static void resetColor()
    {
        RenderSystem.setShaderColor(1f, 1f, 1f, 1f);
    }

    public static void drawString(GuiGraphics graphics, Font font, String text, int x, int y, int color)
    {
        graphics.m_280056_(font, text, x, y, color, false);
    }

    public static void drawShadow(GuiGraphics graphics, Font font, String text, float x, float y, int color)
    {
        graphics.m_280056_(font, text, (int) x, (int) y, color, true);
    }

    /** Draws the uW x vH region at (u, v) of the bound texW x texH texture stretched to w x h. */
    public static void blit(GuiGraphics graphics, int x, int y, int w, int h, float u, float v, int uW, int vH, int texW, int texH)
    {
        graphics.m_280411_(texture, x, y, w, h, u, v, uW, vH, texW, texH);
    }

    /** Tints what is drawn next. */
    public static void setColor(float r, float g, float b, float a)
    {
        RenderSystem.setShaderColor(r, g, b, a);
    }
}
