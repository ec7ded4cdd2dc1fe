package garnevex.core.compat;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.function.BiConsumer;

import garnevex.client.render.RecordingBufferSource;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.util.FormattedCharSequence;

/**
 * Front end over a {@link MultiBufferSource} for text and custom geometry.
 *
 * <p>Text is drawn straight into the wrapped buffer source, while custom geometry
 * is first recorded into a scratch {@link RecordingBufferSource} and then replayed
 * into the wrapped buffers.
 */
public final class SubmitNodeCollector {
    private final MultiBufferSource buffers;

    public SubmitNodeCollector(MultiBufferSource buffers) {
        this.buffers = buffers;
    }

    /** A collector over the client's main buffer source. */
    public static SubmitNodeCollector main() {
        // Each call builds a new collector around the current main source; nothing is cached.
        return new SubmitNodeCollector(Minecraft.m_91087_().m_91269_().m_110104_());
    }

    public MultiBufferSource buffers() {
        return this.buffers;
    }

    /**
     * Draw the glyphs of {@code text} at ({@code x}, {@code y}) into the wrapped
     * buffers using the client font. The outline color is not used.
     */
    public void submitText(
            PoseStack matrix, float x, float y, FormattedCharSequence text, boolean shadow,
            Font.DisplayMode displayMode, int packedLight, int color, int backgroundAlpha, int outlineColor) {
        // Only the pose's 4x4 matrix is passed on, so the normal matrix has no effect on text.
        Minecraft.m_91087_().f_91062_.m_272191_(
                text, x, y, color, shadow, matrix.m_85850_().m_252922_(), this.buffers,
                displayMode, backgroundAlpha << 24, packedLight);
    }

    /**
     * Record geometry for {@code renderType} into a scratch source and replay it into
     * the wrapped buffers.
     */
    public void submitCustomGeometry(
            PoseStack matrix, RenderType renderType, BiConsumer<PoseStack.Pose, VertexConsumer> drawFunction) {
        // A fresh scratch source is used per call, so geometry from an earlier call is never
        // replayed again.
        RecordingBufferSource recorded = new RecordingBufferSource();
        drawFunction.accept(matrix.m_85850_(), recorded.getBuffer(renderType));
        // Replay happens only after drawFunction has returned.
        recorded.submit(this.buffers);
    }

    /**
     * Flush the wrapped buffer source if it is a flushable {@link MultiBufferSource.BufferSource}.
     */
    public void endBatch() {
        // Any other MultiBufferSource is left unflushed, and this call does nothing for it.
        if (this.buffers instanceof MultiBufferSource.BufferSource source) {
            source.m_109911_();
        }
    }
}
