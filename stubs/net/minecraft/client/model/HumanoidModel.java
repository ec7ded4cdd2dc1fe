// Stand-in for Minecraft (net.minecraft): the model of a humanoid: head, hat, body, arms and legs (drawing is plain).
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.world.entity.LivingEntity;

public class HumanoidModel<T extends LivingEntity> {
    private final ModelPart root;

    public HumanoidModel(ModelPart root) {
        this.root = root;
    }

    /** createMesh: one cube a part, grown by the deformation, the whole raised by yOffset (sizes are not kept) */
    public static MeshDefinition m_170681_(CubeDeformation deformation, float yOffset) {
        MeshDefinition mesh = new MeshDefinition();
        for (String part : new String[] {"head", "hat", "body", "right_arm", "left_arm", "right_leg", "left_leg"})
            mesh.m_171576_().m_171599_(part, CubeListBuilder.m_171558_().cube(deformation), PartPose.m_171419_(0, yOffset, 0));
        return mesh;
    }
}
