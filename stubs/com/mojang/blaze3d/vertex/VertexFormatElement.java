// Stand-in for Minecraft (com.mojang.blaze3d): one attribute of a vertex format.
package com.mojang.blaze3d.vertex;

public class VertexFormatElement {
    private final int index;
    private final Usage usage;

    public VertexFormatElement(int index, Usage usage) {
        this.index = index;
        this.usage = usage;
    }

    /** getUsage */
    public Usage m_86048_() {
        return usage;
    }

    /** getIndex */
    public int m_86049_() {
        return index;
    }

    public enum Usage {
        POSITION, NORMAL, COLOR, UV
    }
}
