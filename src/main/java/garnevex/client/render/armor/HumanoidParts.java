/*
 * Replaces a named child of a model root with a part that has no cubes. The four limbs keep a pose
 * offset, with arms at x ±5, y 2 and legs at x ±1.9, y 12, and any other name gets
 * PartPose.f_171404_.
 */
package garnevex.client.render.armor;

import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.PartDefinition;

/**
 * Helpers for replacing humanoid model parts with empty ones at their default pose.
 */
final class HumanoidParts {

    private HumanoidParts() {
    }

    static void clear(PartDefinition root, String name) {
        root.m_171599_(name, CubeListBuilder.m_171558_(), pose(name));
    }

    private static PartPose pose(String name) {
        return switch (name) {
            case "right_arm" -> PartPose.m_171419_(-5.0F, 2.0F, 0.0F);
            case "left_arm" -> PartPose.m_171419_(5.0F, 2.0F, 0.0F);
            case "right_leg" -> PartPose.m_171419_(-1.9F, 12.0F, 0.0F);
            case "left_leg" -> PartPose.m_171419_(1.9F, 12.0F, 0.0F);
            default -> PartPose.f_171404_;
        };
    }

}
