package garnevex.client.render;

import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.RenderType;

/**
 * A write-only vertex sink. {@link RecordingBufferSource} records into memory so the caller can
 * choose when to flush the recorded vertices.
 */
@FunctionalInterface
public interface MOBufferSource {

    /**
     * Callers write vertices for renderType into the returned consumer.
     */
    VertexConsumer getBuffer(RenderType renderType);
}
