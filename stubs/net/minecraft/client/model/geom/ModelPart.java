// Stand-in for Minecraft (net.minecraft): one part of an entity model: how many cubes it draws, its pose and its named
// children (plain: nothing is drawn).
package net.minecraft.client.model.geom;

import java.util.Map;
import java.util.NoSuchElementException;

import com.mojang.blaze3d.vertex.PoseStack;

public class ModelPart {
    /** visible */
    public boolean f_104207_ = true;
    public final int cubes;
    public final PartPose pose;
    private final Map<String, ModelPart> children;

    /** A part with no cubes and no children. */
    public ModelPart() {
        this(0, PartPose.f_171404_, Map.of());
    }

    public ModelPart(int cubes, PartPose pose, Map<String, ModelPart> children) {
        this.cubes = cubes;
        this.pose = pose;
        this.children = children;
    }

    /** getChild */
    public ModelPart m_171324_(String name) {
        ModelPart child = children.get(name);
        if (child == null) throw new NoSuchElementException("Can't find part " + name);
        return child;
    }

    /** translateAndRotate: moves the pose to this part (plain: the part has no offset) */
    public void m_104299_(PoseStack pose) {}
}
