// Stand-in for Minecraft (net.minecraft): the cubes of a model part (their sizes are plain; only how many is kept).
package net.minecraft.client.model.geom.builders;

public class CubeListBuilder {
    int cubes;

    /** create: no cubes */
    public static CubeListBuilder m_171558_() {
        return new CubeListBuilder();
    }

    /** One cube more, grown by the deformation (sizes are not kept). */
    public CubeListBuilder cube(CubeDeformation deformation) {
        cubes++;
        return this;
    }
}
