package garnevex.core.compat;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

/**
 * Vertex helpers: pose/matrix normalization, ARGB channel extraction and a single
 * call that writes a full vertex to the given consumer.
 */
public final class VertexCompat {
    private VertexCompat() {
    }

    // === pose / matrix normalization ===
    public static Matrix4f matrix(PoseStack.Pose pose) {
        return pose.m_252922_();
    }

    /**
     * These identity overloads let callers pass either a pose or a matrix they already extracted.
     */
    public static Matrix4f matrix(Matrix4f matrix) {
        return matrix;
    }

    public static Matrix3f normal(PoseStack.Pose pose) {
        return pose.m_252943_();
    }

    public static Matrix3f normal(Matrix3f normal) {
        return normal;
    }

    // === ARGB color channel split ===
    public static int a(int color) {
        // The unsigned shift keeps alpha in 0..255; a signed shift would turn an alpha of 0xFF
        // into -1.
        return color >>> 24;
    }

    public static int r(int color) {
        // The mask drops the alpha bits. For example, 0x80FF4020 gives a=128, r=255, g=64, b=32.
        return (color >> 16) & 0xFF;
    }

    public static int g(int color) {
        return (color >> 8) & 0xFF;
    }

    public static int b(int color) {
        return color & 0xFF;
    }

    // === full vertex: position, color, uv, overlay, light, normal ===
    public static void vertex(VertexConsumer consumer, float x, float y, float z, int color, float u, float v, int overlayCoords, int lightCoords, float normalX, float normalY, float normalZ) {
        // Color goes in as separate 0..255 channels.
        consumer.m_5483_(x, y, z).m_6122_(r(color), g(color), b(color), a(color)).m_7421_(u, v).m_86008_(overlayCoords).m_85969_(lightCoords).m_5601_(normalX, normalY, normalZ).m_5752_();
    }
}
