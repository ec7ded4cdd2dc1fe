// Stand-in for Minecraft (net.minecraft): a way of drawing, with its vertex format (plain).
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexFormat;
import com.mojang.blaze3d.vertex.VertexFormatElement;

import net.minecraft.resources.ResourceLocation;

/**
 * Holds only a name and a vertex format, with no draw state to set up or clear, unlike Minecraft's
 * render types.
 */
public class RenderType {
    private final String name;
    private final VertexFormat format;

    public RenderType(String name, VertexFormat format) {
        this.name = name;
        this.format = format;
    }

    private static final RenderType LINES = new RenderType("lines", new VertexFormat(com.google.common.collect.ImmutableList.of(
            new VertexFormatElement(0, VertexFormatElement.Usage.POSITION), new VertexFormatElement(0, VertexFormatElement.Usage.COLOR),
            new VertexFormatElement(0, VertexFormatElement.Usage.NORMAL))));

    /** lines */
    public static RenderType m_110504_() {
        return LINES;
    }

    /** entityTranslucent: textured, coloured quads with overlay, light and normals */
    public static RenderType m_110473_(ResourceLocation texture) {
        // Each call builds a new, unequal instance, whereas Minecraft memoizes one type per
        // texture.
        return new RenderType("entity_translucent[" + texture + "]", new VertexFormat(com.google.common.collect.ImmutableList.of(
                new VertexFormatElement(0, VertexFormatElement.Usage.POSITION), new VertexFormatElement(0, VertexFormatElement.Usage.COLOR),
                new VertexFormatElement(0, VertexFormatElement.Usage.UV), new VertexFormatElement(1, VertexFormatElement.Usage.UV),
                new VertexFormatElement(2, VertexFormatElement.Usage.UV), new VertexFormatElement(0, VertexFormatElement.Usage.NORMAL))));
    }

    /** entityCutoutNoCull: the same vertex layout as entityTranslucent */
    public static RenderType m_110452_(ResourceLocation texture) {
        return new RenderType("entity_cutout_no_cull[" + texture + "]", m_110473_(texture).m_110508_());
    }

    /** format */
    public VertexFormat m_110508_() {
        return format;
    }

    @Override
    public String toString() {
        return name;
    }

    private static final RenderType DEBUG_QUADS = new RenderType("debug_quads", new VertexFormat(com.google.common.collect.ImmutableList.of(
            new VertexFormatElement(0, VertexFormatElement.Usage.POSITION), new VertexFormatElement(0, VertexFormatElement.Usage.COLOR))));

    /** debugQuads: plain coloured quads */
    public static RenderType m_269508_() {
        return DEBUG_QUADS;
    }
}
