// Stand-in for Minecraft (net.minecraft): the camera of a rendered frame.
package net.minecraft.client;

import net.minecraft.world.phys.Vec3;

public class Camera {
    private final Vec3 position;

    public Camera(Vec3 position) {
        this.position = position;
    }

    /** getPosition */
    public Vec3 m_90583_() {
        return position;
    }

    /** rotation: the camera looks along -z */
    public org.joml.Quaternionf m_253121_() {
        return new org.joml.Quaternionf();
    }
}
