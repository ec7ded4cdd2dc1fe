// Stand-in for Minecraft (net.minecraft): a baked model part: how many cubes it draws, its pose and its children
// (drawing is plain).
package net.minecraft.client.model.geom;

import java.util.Map;
import java.util.NoSuchElementException;

public class ModelPart {
    public final int cubes;
    public final PartPose pose;
    private final Map<String, ModelPart> children;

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
}
