// Stand-in for Minecraft (net.minecraft): a model mesh with the size of its texture, baked into model parts.
package net.minecraft.client.model.geom.builders;

import net.minecraft.client.model.geom.ModelPart;

public class LayerDefinition {
    private final MeshDefinition mesh;

    private LayerDefinition(MeshDefinition mesh) {
        this.mesh = mesh;
    }

    /** create */
    public static LayerDefinition m_171565_(MeshDefinition mesh, int textureWidth, int textureHeight) {
        return new LayerDefinition(mesh);
    }

    /** bakeRoot */
    public ModelPart m_171564_() {
        return mesh.m_171576_().bake();
    }
}
