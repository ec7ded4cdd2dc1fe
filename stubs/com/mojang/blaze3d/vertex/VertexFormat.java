// Stand-in for Minecraft (com.mojang.blaze3d): the attributes of a vertex, in order.
package com.mojang.blaze3d.vertex;

import com.google.common.collect.ImmutableList;

public class VertexFormat {
    private final ImmutableList<VertexFormatElement> elements;

    public VertexFormat(ImmutableList<VertexFormatElement> elements) {
        this.elements = elements;
    }

    /** getElements */
    public ImmutableList<VertexFormatElement> m_86023_() {
        return elements;
    }
}
