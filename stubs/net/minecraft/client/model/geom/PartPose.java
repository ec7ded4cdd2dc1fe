// Stand-in for Minecraft (net.minecraft): where a model part sits and how it turns.
package net.minecraft.client.model.geom;

public record PartPose(float x, float y, float z, float xRot, float yRot, float zRot) {
    /** ZERO */
    public static final PartPose f_171404_ = new PartPose(0, 0, 0, 0, 0, 0);
}
