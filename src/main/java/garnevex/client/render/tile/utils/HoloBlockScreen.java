package garnevex.client.render.tile.utils;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import garnevex.client.render.MOBufferSource;
import garnevex.client.render.shaders.MORenderTypes;
import garnevex.core.compat.VertexCompat;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.levelgen.synth.ImprovedNoise;

import org.joml.Matrix4f;

/**
 * Shared emitter glow and backdrop for holographic screens drawn on blocks.
 * <p>
 * The caller positions the pose stack on the screen face and calls
 * {@link #begin} (or {@link #beginAt}); the pull-forward, glow and backdrop
 * are drawn here and the pose is left in front of the backdrop, ready for
 * the caller's content.
 */
public final class HoloBlockScreen
{
    private static final ResourceLocation GLOW =
            new ResourceLocation("garnevex", "textures/fx/holo_monitor_glow.png");
    private static final ResourceLocation BACK =
            new ResourceLocation("garnevex", "textures/fx/fusion_reactor_ghost.png");
    /**
     * A fixed seed gives the same pulse for a given block and game time on every run.
     */
    private static final ImprovedNoise NOISE = new ImprovedNoise(RandomSource.m_216335_(0L));

    private HoloBlockScreen()
    {
    }

    /**
     * Emits the glow and the backdrop at the default forward offset and
     * full brightness.
     */
    public static void begin(MOBufferSource bufferSource, PoseStack poseStack, BlockPos pos, long gameTime,
                             int color)
    {
        // When the pose sits at the block centre, as the stabilizer sets it, 0.55 lands 0.05
        // beyond the block face.
        beginAt(bufferSource, poseStack, pos, gameTime, color, 0.55D, 1F);
    }

    /**
     * As {@link #begin}, but with an explicit forward offset and glow
     * brightness.
     */
    public static void beginAt(MOBufferSource bufferSource, PoseStack poseStack, BlockPos pos, long gameTime,
                               int color, double forward, float brightness)
    {
        beginAt(bufferSource, poseStack, pos, gameTime, color, forward, brightness, false, false, false, false);
    }

    /**
     * As {@link #beginAt}, with the edges that are joined to adjacent screens.
     * On a joined edge the border slices sample the texture's inner part
     * instead of its frame, so joined screens tile as one surface.
     */
    public static void beginAt(MOBufferSource bufferSource, PoseStack poseStack, BlockPos pos, long gameTime,
                               int color, double forward, float brightness,
                               boolean joinLeft, boolean joinRight, boolean joinTop, boolean joinBottom)
    {
        beginAt(bufferSource, poseStack, pos, gameTime, color, forward, brightness,
                joinLeft, joinRight, joinTop, joinBottom, -1, -1);
    }

    /**
     * As {@link #beginAt}, but with a non-negative {@code cellPhaseX} the
     * backdrop is drawn as a dot grid offset by the given phase;
     * {@code -1} keeps the plain backdrop. The glow ignores the phase.
     */
    public static void beginAt(MOBufferSource bufferSource, PoseStack poseStack, BlockPos pos, long gameTime,
                               int color, double forward, float brightness,
                               boolean joinLeft, boolean joinRight, boolean joinTop, boolean joinBottom,
                               int cellPhaseX, int cellPhaseY)
    {
        // Only the low 24 bits are read, so any alpha byte in color is ignored.
        float red = ((color >> 16) & 0xFF) / 255F;
        float green = ((color >> 8) & 0xFF) / 255F;
        float blue = (color & 0xFF) / 255F;

        // --- Pull forward from the wall ------------------------------------
        poseStack.m_85837_(0D, 0D, forward);

        // --- Holo emitter --------------------------------------------------
        float pulse = (float) Math.max(0D,
                Math.min(1D, 0.5D + 0.5D * NOISE.m_164308_(pos.m_123341_(), gameTime * 0.01D, pos.m_123343_())));
        // The noise is mapped through 0.5 + 0.5n, clamped to 0..1, then scaled. For example, noise
        // 0.2 gives 0.6, and with brightness 0.5 that becomes 0.3. Only X, Z and time feed the
        // noise, so vertically stacked screens pulse together.
        pulse *= brightness;
        VertexConsumer emitter = bufferSource.getBuffer(MORenderTypes.hologram(GLOW));
        // The pulse lives only in the colour. Alpha stays 1. With remapCentre set, all four joined
        // edges remap.
        plane(emitter, poseStack.m_85850_().m_252922_(),
                red * pulse, green * pulse, blue * pulse, 5F / 16F, true, joinLeft, joinRight, joinTop, joinBottom);

        // --- Backdrop ------------------------------------------------------
        poseStack.m_85837_(0D, 0D, 0.05D);
        // The backdrop sits 0.05 in front of the glow at 5% of the colour.
        VertexConsumer backdrop = bufferSource.getBuffer(MORenderTypes.hologram(BACK));
        if (cellPhaseX >= 0)
            dots(backdrop, poseStack.m_85850_().m_252922_(), red * 0.05F, green * 0.05F, blue * 0.05F,
                    cellPhaseX, cellPhaseY, joinLeft, joinRight, joinTop, joinBottom);
        else
            plane(backdrop, poseStack.m_85850_().m_252922_(), red * 0.05F, green * 0.05F, blue * 0.05F,
                    2F / 17F, true, joinLeft, joinRight, joinTop, joinBottom);

        // Leaves the pose 0.03 past the backdrop for the caller's content, a total offset of
        // forward + 0.08.
        poseStack.m_85837_(0D, 0D, 0.03D);
    }

    /**
     * The backdrop as a grid of dots, each one 1/17 unit square and spaced
     * two units apart, shifted by the phase. Dots outside the 2/17 inset are
     * skipped; a joined edge drops its inset.
     */
    private static void dots(VertexConsumer consumer, Matrix4f matrix, float red, float green, float blue,
                             int phaseX, int phaseY,
                             boolean joinLeft, boolean joinRight, boolean joinTop, boolean joinBottom)
    {
        float unit = 1F / 17F;
        float inset = 2F * unit;
        // The dot samples texture cell 2..3, in 1/17 units, shrunk by a quarter unit on each side.
        float uv0 = 2F * unit + 0.25F * unit;
        float uv1 = 3F * unit - 0.25F * unit;
        float left = joinLeft ? 0F : inset;
        float right = joinRight ? 1F : 1F - inset;
        float top = joinTop ? 0F : inset;
        float bottom = joinBottom ? 1F : 1F - inset;
        // Before the phase shift, gx -1..9 at 2/17 spacing puts dot origins from -2/17 to 18/17.
        // Anything outside the bounds is skipped.
        for (int gx = -1; gx <= 9; gx++)
        {
            float x = gx * 2 * unit - phaseX * unit;
            // The 1e-4 tolerance keeps dots that sit exactly on a bound despite float rounding.
            // For example, at phase 0 with no joins, gx 1 at 2/17 is kept and gx 0 at 0 is
            // dropped.
            if (x < left - 1e-4F || x + unit > right + 1e-4F)
                continue;
            for (int gy = -1; gy <= 9; gy++)
            {
                float y = gy * 2 * unit - phaseY * unit;
                if (y < top - 1e-4F || y + unit > bottom + 1e-4F)
                    continue;
                // Maps 0..1 onto -0.5..0.5. Y is flipped, so the grid's first row is at the top.
                float x0 = x - 0.5F;
                float x1 = x + unit - 0.5F;
                float y1 = 0.5F - y;
                float y0 = 0.5F - y - unit;
                consumer.m_252986_(VertexCompat.matrix(matrix), x0, y0, 0).m_7421_(uv0, uv1).m_85950_(red, green, blue, 1F).m_5752_();
                consumer.m_252986_(VertexCompat.matrix(matrix), x1, y0, 0).m_7421_(uv1, uv1).m_85950_(red, green, blue, 1F).m_5752_();
                consumer.m_252986_(VertexCompat.matrix(matrix), x1, y1, 0).m_7421_(uv1, uv0).m_85950_(red, green, blue, 1F).m_5752_();
                consumer.m_252986_(VertexCompat.matrix(matrix), x0, y1, 0).m_7421_(uv0, uv0).m_85950_(red, green, blue, 1F).m_5752_();
            }
        }
    }

    /**
     * A 3x3-sliced plane with the given border. On a joined right or bottom
     * edge the outer slice samples the next inner band of the texture; the
     * left and top edges do the same only when {@code remapCentre} is set.
     */
    private static void plane(VertexConsumer consumer, Matrix4f matrix, float red, float green, float blue,
                              float inset, boolean remapCentre,
                              boolean joinLeft, boolean joinRight, boolean joinTop, boolean joinBottom)
    {
        // The cuts split 0..1 into border, centre and border. For example, inset 5/16 gives 0,
        // 0.3125, 0.6875 and 1.
        float[] cut = {0, inset, 1F - inset, 1F};
        for (int xy = 0; xy < 3; xy++)
        {
            float sx0 = cut[xy], sx1 = cut[xy + 1];
            // A join only moves the sampled band to the next inner one, for example 0.3125..0.625
            // at inset 5/16. Vertex positions still come from cut. That band stays inside the
            // texture only while inset is at most 1/3.
            if (xy == 0 && joinLeft && remapCentre)
            {
                sx0 = inset;
                sx1 = 2F * inset;
            }
            else if (xy == 2 && joinRight)
            {
                sx0 = 1F - 2F * inset;
                sx1 = 1F - inset;
            }
            for (int yx = 0; yx < 3; yx++)
            {
                float sy0 = cut[yx], sy1 = cut[yx + 1];
                if (yx == 0 && joinTop && remapCentre)
                {
                    sy0 = inset;
                    sy1 = 2F * inset;
                }
                else if (yx == 2 && joinBottom)
                {
                    sy0 = 1F - 2F * inset;
                    sy1 = 1F - inset;
                }
                // V is flipped: texture row 0 is the top of the plane.
                float x0 = cut[xy] - 0.5F;
                float x1 = cut[xy + 1] - 0.5F;
                float y0 = 0.5F - cut[yx + 1];
                float y1 = 0.5F - cut[yx];
                // Each of the nine slices is one quad of four vertices, always emitted in the same
                // winding.
                consumer.m_252986_(VertexCompat.matrix(matrix), x0, y0, 0).m_7421_(sx0, sy1).m_85950_(red, green, blue, 1F).m_5752_();
                consumer.m_252986_(VertexCompat.matrix(matrix), x1, y0, 0).m_7421_(sx1, sy1).m_85950_(red, green, blue, 1F).m_5752_();
                consumer.m_252986_(VertexCompat.matrix(matrix), x1, y1, 0).m_7421_(sx1, sy0).m_85950_(red, green, blue, 1F).m_5752_();
                consumer.m_252986_(VertexCompat.matrix(matrix), x0, y1, 0).m_7421_(sx0, sy0).m_85950_(red, green, blue, 1F).m_5752_();
            }
        }
    }
}
