package garnevex.client.screen.starmap;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexSorting;
import com.mojang.math.Axis;

import garnevex.client.render.RecordingBufferSource;
import garnevex.client.render.tile.RendererStarMap;
import garnevex.common.starmap.Planet;
import garnevex.common.starmap.Star;
import garnevex.common.tile.TileStarMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

/** Draws {@link RendererStarMap}'s hologram inside a GUI, using its own perspective projection and
 *  a {@link RecordingBufferSource} that is submitted once the hologram has been recorded. */
public final class StarMapPipRenderer {

    private StarMapPipRenderer() {}

    /** Draws a star map hologram into {@code state}'s on-screen rectangle, from inside the GUI pass. */
    public static void draw(GuiGraphics graphics, StarMapPipState state) {
        TileStarMap map = state.map();
        Minecraft mc = Minecraft.m_91087_();
        if (map == null || mc.f_91073_ == null) {
            return;
        }

        // Flush pending GUI draws before the projection changes.
        graphics.m_280262_();

        // Only the ratio width / height is used, so the scale cancels out. For example, a 160×90
        // rectangle at scale 3 gives 480×270 and an aspect of about 1.78.
        int scale = (int) mc.m_91268_().m_85449_();
        float width = (state.x1() - state.x0()) * scale;
        float height = (state.y1() - state.y0()) * scale;

        // Swap the GUI projection for a perspective one matching the rectangle's aspect ratio.
        var guiProjection = RenderSystem.getProjectionMatrix();
        // Saved together with the projection so the finally block can restore both.
        var guiSorting = RenderSystem.getVertexSorting();
        RenderSystem.setProjectionMatrix(
                new Matrix4f().setPerspective((float) Math.toRadians(75.0), width / height, 0.05F, 20.0F),
                VertexSorting.f_276450_);

        // The model-view stack is saved here and restored in the finally block, so the GUI's
        // transform survives the hologram.
        PoseStack modelview = RenderSystem.getModelViewStack();
        modelview.m_85836_();
        modelview.m_166856_();
        RenderSystem.applyModelViewMatrix();
        // Clears depth so the hologram is not hidden behind depth the GUI has already written.
        RenderSystem.clear(/*GL_DEPTH_BUFFER_BIT*/ 256, Minecraft.f_91002_);

        PoseStack pose = new PoseStack();

        // Slow turntable spin for zoom levels up to 2.
        float angle = map.getZoomLevel() <= 2 ? (mc.f_91073_.m_46467_() + state.partialTick()) * 0.1F : 0.0F;
        // Same 15° tilt as the camera override below, so the two stay in step.
        pose.m_252781_(Axis.f_252529_.m_252977_(15.0F));
        pose.m_252880_(0.0F, -0.8F, 0.0F);

        switch (map.getZoomLevel()) {
            case 0 -> pose.m_85837_(0.0, -1.1, -4.0);
            case 1 -> pose.m_85837_(0.0, -0.6, -4.0);
            case 2 -> {
                // Without an active star, maxOrbit stays 0 and the back-off is 1.5. A widest orbit
                // of 1.0 gives 4.5.
                Star star = map.getActiveSpaceBody() instanceof Star s ? s : null;
                float maxOrbit = 0.0F;
                if (star != null) {
                    for (Planet planet : star.getPlanets()) {
                        maxOrbit = Math.max(maxOrbit, planet.getOrbit());
                    }
                }
                // Back off far enough to keep the widest orbit in frame.
                pose.m_252880_(0.0F, 0.0F, -maxOrbit * 3.0F - 1.5F);
            }
            default -> pose.m_252880_(0.0F, 0.1F, -3.0F);
        }
        pose.m_252781_(Axis.f_252436_.m_252977_(angle));
        // Applied after the spin, so the turntable turns about the point before this shift.
        pose.m_85837_(-0.5, -1.8, -0.5);

        // The inverse of the tilt and spin applied to the pose, giving the renderer a camera
        // matching this view.
        RendererStarMap.cameraOverride = new Quaternionf().rotationX((float) Math.toRadians(15.0)).rotateY((float)Math.toRadians(angle)).conjugate();
        RendererStarMap.distanceOverride = 3.0F;
        // These are static overrides, so they are reset in the finally block even if recording
        // throws, keeping them out of later renders.
        RendererStarMap.itemCollector = graphics.m_280091_();
        try {
            RecordingBufferSource buffers = new RecordingBufferSource();
            RendererStarMap.renderHologram(map, state.partialTick(), pose, buffers);
            buffers.submit();
            // Flushes what the hologram handed to the GUI while the perspective projection is
            // still set.
            graphics.m_280262_();
        } finally {
            RendererStarMap.cameraOverride = null;
            RendererStarMap.distanceOverride = -1.0F;
            RendererStarMap.itemCollector = null;
            modelview.m_85849_();
            RenderSystem.applyModelViewMatrix();
            RenderSystem.setProjectionMatrix(guiProjection, guiSorting);
            // Reset depth before returning to the normal GUI pass.
            RenderSystem.clear(/*GL_DEPTH_BUFFER_BIT*/ 256, Minecraft.f_91002_);
        }
    }
}
