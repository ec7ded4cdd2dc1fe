// Stand-in for Minecraft (net.minecraft): the baked entity model layers (plain).
package net.minecraft.client.model.geom;

public class EntityModelSet {
    /** bakeLayer */
    public ModelPart m_171103_(ModelLayerLocation layer) {
        return new ModelPart();
    }
}
