// Stand-in for Minecraft (net.minecraft): math helpers.
package net.minecraft.util;

public class Mth {
    /** ceil */
    public static int m_14167_(float value) {
        return (int) Math.ceil(value);
    }

    /** clamp (float) */
    public static float m_14036_(float value, float min, float max) {
        return value < min ? min : Math.min(value, max);
    }

    /** clamp */
    public static double m_14008_(double value, double min, double max) {
        return value < min ? min : Math.min(value, max);
    }

    /** atan2 */
    public static double m_14136_(double y, double x) {
        return Math.atan2(y, x);
    }

    /** lerp */
    public static float m_14179_(float delta, float start, float end) {
        return start + delta * (end - start);
    }
}
