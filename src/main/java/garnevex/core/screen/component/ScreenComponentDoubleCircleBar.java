package garnevex.core.screen.component;

import com.mojang.blaze3d.platform.NativeImage;

import java.io.InputStream;

import garnevex.core.screen.GenericScreen;
import garnevex.core.screen.GuiCompat;
import garnevex.core.screen.component.utils.OverdriveScreenComponent;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.resources.ResourceLocation;

/**
 * Shared renderer for a 135x135 ring with two independently filled halves, plus tip labels placed
 * beyond each arc's leading edge.
 * <p>
 * The arcs are drawn into a dynamic texture built from the bar texture: a pixel of a half is lit when
 * its alpha exceeds {@code 1 - fill}, and it is tinted with that half's colour. The texture is only
 * rebuilt when a fill or colour changes.
 */
public abstract class ScreenComponentDoubleCircleBar extends OverdriveScreenComponent {

    /**
     * The ring is 135 pixels square and sits at legacy-space 70,40. Every pixel loop and blit
     * below assumes this one size.
     */
    public static final int SIZE = 135;
    public static final int GUI_X = 70;
    public static final int GUI_Y = 40;

    /** Distance from the ring centre at which the tip labels are placed. */
    private static final double RING_RADIUS = 68;
    private static final double TEXT_HEIGHT = 7;

    private static final ResourceLocation BACK = id("textures/gui/elements/circle_bar_bottom.png");
    private static final ResourceLocation BAR = id("textures/gui/elements/circle_bar.png");
    private static final ResourceLocation OVERLAY = id("textures/gui/elements/circle_bar_top.png");
    private static final ResourceLocation ARCS = id("dynamic/double_circle_bar");

    /**
     * This cache is shared by every instance of every subclass. There is one arc texture, built
     * once from the bar image and redrawn only when a fill or colour differs from the last call.
     */
    private static int[] barPixels;
    private static DynamicTexture arcs;
    /**
     * -1 lies outside the clamped 0..1 range, so the first updateArcs call always draws.
     */
    private static float lastLeft = -1;
    private static float lastRight = -1;
    private static int lastLeftColor;
    private static int lastRightColor;
    /**
     * These stay NaN until an arc pass lights a pixel on that side. Until then drawTipLabels falls
     * back to formulaAngle.
     */
    private static double tipLeft = Double.NaN;
    private static double tipRight = Double.NaN;


    protected ScreenComponentDoubleCircleBar(final GenericScreen<?> gui, final int[] screenNumbers) {
        super(OverdriveTextures.NONE, gui, GUI_X, GUI_Y, SIZE, SIZE, screenNumbers);
    }

    private static ResourceLocation id(final String path) {
        return new ResourceLocation("garnevex", path);
    }


    /**
     * Convert a legacy GUI-space x (used verbatim by subclass code) to this component's local space.
     */
    protected int guiX(final int x) {
        // Example: with this component at x 70, guiX(140) gives 140. Moved to x 100, it gives 170.
        return this.m_252754_() - GUI_X + x;
    }


    protected int guiY(final int y) {
        return this.m_252907_() - GUI_Y + y;
    }

    /**
     * Draw the ring: dark back, the two filled halves, and the glass overlay on top.
     * {@code primaryPercent} fills the left half, {@code secondaryPercent} the right half.
     */
    protected void drawBar(final GuiGraphics g, final float primaryPercent, final float secondaryPercent, final int primaryColor, final int secondaryColor) {
        final int x = this.m_252754_();
        final int y = this.m_252907_();
        GuiCompat.resetColor();
        blit(g, BACK, x, y);
        // If the bar image fails to load, the arc layer is skipped while the back and overlay
        // still draw.
        if (updateArcs(clamp(primaryPercent), clamp(secondaryPercent), primaryColor, secondaryColor))
            blit(g, ARCS, x, y);
        blit(g, OVERLAY, x, y);
    }

    /**
     * Draw the two tip labels beyond each arc's leading edge. "Primary" is the left-hand label,
     * "secondary" the right-hand label, matching the halves filled by {@link #drawBar}.
     */
    protected void drawTipLabels(final GuiGraphics g, final Font font, final float primaryPercent, final String primaryText, final int primaryColor, final float secondaryPercent, final String secondaryText, final int secondaryColor) {
        // The tip angles come from the last updateArcs, so this must run after drawBar in the same
        // frame. Negating mirrors the left angle so that its sine, and the label, point left.
        double leftAngle = -(Double.isNaN(tipLeft) ? formulaAngle(clamp(primaryPercent)) : tipLeft);
        drawTipLabel(g, font, primaryText, leftAngle, primaryColor, true);
        double rightAngle = Double.isNaN(tipRight) ? formulaAngle(clamp(secondaryPercent)) : tipRight;
        drawTipLabel(g, font, secondaryText, rightAngle, secondaryColor, false);
    }


    private void drawTipLabel(final GuiGraphics g, final Font font, final String text, final double angle, final int color, final boolean left) {
        // Angle 0 points straight down from the centre and pi straight up, matching the atan2(x,
        // y) used in updateArcs.
        final double directionX = Math.sin(angle);
        final double directionY = Math.cos(angle);
        final double width = font.m_92895_(text);
        final double height = TEXT_HEIGHT;
        // The label is pushed out by half its extent along the direction, so its near edge sits
        // close to the ring. Example: pointing sideways with a 30-wide text, the distance is 68 +
        // 15 = 83.
        final double distance = RING_RADIUS + Math.abs(directionX) * width / 2 + Math.abs(directionY) * height / 2;
        final double centreX = this.m_252754_() + SIZE / 2.0d + directionX * distance;
        final double centreY = this.m_252907_() + SIZE / 2.0d + directionY * distance;
        final double ringCentreX = this.m_252754_() + SIZE / 2.0d;
        double drawX = centreX - width / 2;
        // keep each label on its own side of the ring's vertical axis
        drawX = left ? Math.min(drawX, ringCentreX - 2 - width) : Math.max(drawX, ringCentreX + 2);
        GuiCompat.drawShadow(g, font, text, Math.round(drawX), Math.round(centreY - height / 2), color);
    }

    /**
     * Draw {@code text} horizontally centred on legacy-space x 140 at a legacy-space y.
     */
    protected void drawCentred(final GuiGraphics g, final Font font, final String text, final int y, final int color, final boolean shadow) {
        if (shadow)
            GuiCompat.drawShadow(g, font, text, this.guiX(140) - font.m_92895_(text) / 2, this.guiY(y), color);
        else
            GuiCompat.drawString(g, font, text, this.guiX(140) - font.m_92895_(text) / 2, this.guiY(y), color);
    }

    /**
     * Fallback tip angle for a fill, used when no arc pixel is lit.
     */
    private static double formulaAngle(final float percent) {
        // Example: fill 0 gives about 0.188 rad and fill 1 about 2.922 rad.
        return 2.73318560862312 * percent + 0.18849555921538758;
    }


    private static float clamp(final float percent) {
        // NaN becomes 0, so a 0/0 fill draws empty and still matches the cache. NaN never equals
        // itself and would force a redraw every frame.
        return Float.isNaN(percent) ? 0 : Math.max(0, Math.min(percent, 1));
    }

    private static void blit(final GuiGraphics g, final ResourceLocation texture, final int x, final int y) {
        GuiCompat.bindTexture(texture);
        GuiCompat.blit(g, x, y, 0.0F, 0.0F, SIZE, SIZE, SIZE, SIZE);
    }


    private static boolean updateArcs(final float left, final float right, final int leftColor, final int rightColor) {
        // This runs until a load succeeds. A failure returns false and leaves arcs null, so the
        // next frame tries again.
        if (arcs == null) {
            try (InputStream stream = Minecraft.m_91087_().m_91098_().m_215595_(BAR);
                 NativeImage image = NativeImage.m_85058_(stream)) {
                final int[] pixels = new int[SIZE * SIZE];
                for (int py = 0; py < SIZE; py++)
                    for (int px = 0; px < SIZE; px++)
                        pixels[py * SIZE + px] = abgrToArgb(image.m_84985_(px, py));
                barPixels = pixels;
                arcs = new DynamicTexture(SIZE, SIZE, true);
                Minecraft.m_91087_().m_91097_().m_118495_(ARCS, arcs);
            } catch (final Exception exception) {
                return false;
            }
        }
        // The comparison is exact, so any change in fill, however small, rebuilds the whole
        // texture.
        if ((left == lastLeft) && (right == lastRight) && (leftColor == lastLeftColor) && (rightColor == lastRightColor))
            return true;
        lastLeft = left;
        lastRight = right;
        lastLeftColor = leftColor;
        lastRightColor = rightColor;
        final NativeImage pixels = arcs.m_117991_();
        final int half = SIZE / 2;
        final double centre = SIZE / 2.0d;
        double maxLeft = Double.NaN;
        double maxRight = Double.NaN;
        for (int py = 0; py < SIZE; py++) {
            for (int px = 0; px < SIZE; px++) {
                final int argb = barPixels[py * SIZE + px];
                final float alpha = (argb >>> 24) / 255f;
                int out = 0;
                // half is 67, so columns 0..66 form the left half and 67..133 the right. Column
                // 134 belongs to neither and stays transparent.
                if (px < half) {
                    // The bar's alpha sets the fill order. At fill 0 nothing passes, since alpha
                    // never exceeds 1. At fill 1 every pixel with nonzero alpha is lit.
                    if (alpha > (1 - left)) {
                        out = tint(argb, leftColor);
                        // This is the angle from the downward vertical, 0..pi on either side. The
                        // largest lit angle marks the arc's leading edge.
                        final double angle = Math.abs(Math.atan2(px + 0.5d - centre, py + 0.5d - centre));
                        maxLeft = Double.isNaN(maxLeft) ? angle : Math.max(maxLeft, angle);
                    }
                } else if (px < half * 2) {
                    if (alpha > (1 - right)) {
                        out = tint(argb, rightColor);
                        final double angle = Math.abs(Math.atan2(px + 0.5d - centre, py + 0.5d - centre));
                        maxRight = Double.isNaN(maxRight) ? angle : Math.max(maxRight, angle);
                    }
                }
                // Unlit pixels are written as 0, fully transparent, which clears the previous
                // fill.
                pixels.m_84988_(px, py, abgrToArgb(out));
            }
        }
        tipLeft = maxLeft;
        tipRight = maxRight;
        arcs.m_117985_();
        return true;
    }

    private static int tint(final int argb, final int color) {
        // Each channel is multiplied by the colour's; for example, bar 128 with colour 255 gives
        // 128. Alpha is forced opaque, because the bar's alpha only decides which pixels are lit.
        final int r = ((argb >> 16) & 0xFF) * ((color >> 16) & 0xFF) / 255;
        final int g = ((argb >> 8) & 0xFF) * ((color >> 8) & 0xFF) / 255;
        final int b = (argb & 0xFF) * (color & 0xFF) / 255;
        return 0xFF000000 | (r << 16) | (g << 8) | b;
    }

    @Override
    protected void m_168797_(final NarrationElementOutput narrationElementOutput) {

    }


    /** Swaps the red and blue channels; works in both directions. */
    private static int abgrToArgb(final int color) {
        return (color & 0xFF00FF00) | ((color & 0xFF) << 16) | ((color >> 16) & 0xFF);
    }
}
