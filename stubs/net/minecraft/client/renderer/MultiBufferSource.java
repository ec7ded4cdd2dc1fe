// Stand-in for Minecraft (net.minecraft): vertex buffers by render type (plain: what is written is dropped).
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;

/**
 * BufferSource gives every render type one consumer that drops all vertices, unlike Minecraft,
 * which buffers them and draws at endBatch.
 */
public interface MultiBufferSource {
    /** getBuffer */
    VertexConsumer m_6299_(RenderType type);

    class BufferSource implements MultiBufferSource {
        private static final VertexConsumer NOWHERE = new VertexConsumer() {
            public VertexConsumer m_5483_(double x, double y, double z) { return this; }
            public VertexConsumer m_6122_(int r, int g, int b, int a) { return this; }
            public VertexConsumer m_7421_(float u, float v) { return this; }
            public VertexConsumer m_7122_(int u, int v) { return this; }
            public VertexConsumer m_7120_(int u, int v) { return this; }
            public VertexConsumer m_5601_(float x, float y, float z) { return this; }
            public void m_5752_() {}
        };

        @Override
        public VertexConsumer m_6299_(RenderType type) {
            return NOWHERE;
        }

        /** endBatch */
        public void m_109912_(RenderType type) {}

        /** endBatch of every type */
        public void m_109911_() {}
    }

}
