// Stand-in for Minecraft (net.minecraft): one part of an entity model (plain: nothing is drawn).
package net.minecraft.client.model.geom;

import com.mojang.blaze3d.vertex.PoseStack;

public class ModelPart {
    /** visible */
    public boolean f_104207_ = true;

    /** translateAndRotate: moves the pose to this part (plain: the part has no offset) */
    public void m_104299_(PoseStack pose) {}

    private final java.util.Map<String, ModelPart> children = new java.util.HashMap<>();

    /** getChild: the named part (the stand-in's baked parts hold no cubes, so each child is made when first asked for) */
    public ModelPart m_171324_(String name) {
        return children.computeIfAbsent(name, n -> new ModelPart());
    }

    /** render (plain) */
    public void m_104306_(PoseStack pose, com.mojang.blaze3d.vertex.VertexConsumer consumer, int light, int overlay, float r, float g, float b, float a) {}
}
