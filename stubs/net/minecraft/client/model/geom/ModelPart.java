// Stand-in for Minecraft (net.minecraft): one part of an entity model (plain: nothing is drawn).
package net.minecraft.client.model.geom;

import com.mojang.blaze3d.vertex.PoseStack;

public class ModelPart {
    /** visible */
    public boolean f_104207_ = true;

    /** translateAndRotate: moves the pose to this part (plain: the part has no offset) */
    public void m_104299_(PoseStack pose) {}
}
