// Stand-in for Minecraft (com.mojang.math): rotations about an axis.
package com.mojang.math;

import org.joml.Quaternionf;

public interface Axis {
    /** XN */
    Axis f_252495_ = degrees -> new Quaternionf().rotationX((float) Math.toRadians(-degrees));
    /** XP */
    Axis f_252529_ = degrees -> new Quaternionf().rotationX((float) Math.toRadians(degrees));    /** YN */
    Axis f_252392_ = degrees -> new Quaternionf().rotationY((float) Math.toRadians(-degrees));
    /** YP */
    Axis f_252436_ = degrees -> new Quaternionf().rotationY((float) Math.toRadians(degrees));

    /** ZP */
    Axis f_252403_ = degrees -> new Quaternionf().rotationZ((float) Math.toRadians(degrees));

    /** rotationDegrees */
    Quaternionf m_252977_(float degrees);

    /** rotation: by radians */
    default Quaternionf m_252961_(float radians) {
        return m_252977_((float) Math.toDegrees(radians));
    }
}
