// Stand-in for Minecraft (net.minecraft): where a model part sits in its parent.
package net.minecraft.client.model.geom;

public record PartPose(float x, float y, float z) {
    /** ZERO */
    public static final PartPose f_171404_ = new PartPose(0, 0, 0);

    /** offset */
    public static PartPose m_171419_(float x, float y, float z) {
        return new PartPose(x, y, z);
    }
}
