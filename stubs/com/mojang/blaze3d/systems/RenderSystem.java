// Stand-in for Minecraft (com.mojang.blaze3d): global render state (plain).
package com.mojang.blaze3d.systems;

public class RenderSystem {
    /**
     * The color is dropped in this stub, unlike Minecraft, which keeps it for later draws.
     */
    public static void setShaderColor(float r, float g, float b, float a) {}

    private static org.joml.Matrix4f projection = new org.joml.Matrix4f();
    private static com.mojang.blaze3d.vertex.VertexSorting sorting = com.mojang.blaze3d.vertex.VertexSorting.f_276450_;
    private static final com.mojang.blaze3d.vertex.PoseStack MODEL_VIEW = new com.mojang.blaze3d.vertex.PoseStack();

    public static org.joml.Matrix4f getProjectionMatrix() {
        return projection;
    }

    public static com.mojang.blaze3d.vertex.VertexSorting getVertexSorting() {
        return sorting;
    }

    public static void setProjectionMatrix(org.joml.Matrix4f matrix, com.mojang.blaze3d.vertex.VertexSorting vertexSorting) {
        projection = matrix;
        sorting = vertexSorting;
    }

    public static com.mojang.blaze3d.vertex.PoseStack getModelViewStack() {
        return MODEL_VIEW;
    }

    public static void applyModelViewMatrix() {}

    public static void clear(int mask, boolean checkError) {}
}
