// Stand-in for Minecraft (com.mojang.blaze3d): how translucent vertices are sorted (plain).
package com.mojang.blaze3d.vertex;

public interface VertexSorting {
    /** DISTANCE_TO_ORIGIN */
    VertexSorting f_276450_ = new VertexSorting() {};
}
