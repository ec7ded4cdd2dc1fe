// Stand-in for Minecraft (net.minecraft): a model layer with its texture size, baked into model parts.
package net.minecraft.client.model.geom.builders;

import net.minecraft.client.model.geom.ModelPart;

public record LayerDefinition(MeshDefinition mesh, int textureWidth, int textureHeight) {
    /** create */
    public static LayerDefinition m_171565_(MeshDefinition mesh, int textureWidth, int textureHeight) {
        return new LayerDefinition(mesh, textureWidth, textureHeight);
    }

    /** bakeRoot */
    public ModelPart m_171564_() {
        return mesh.m_171576_().bake();
    }
}
