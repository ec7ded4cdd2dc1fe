// Stand-in for Minecraft (net.minecraft): the six sides of a block.
package net.minecraft.core;

import java.util.Locale;

import net.minecraft.util.StringRepresentable;

public enum Direction implements StringRepresentable {
    DOWN(0, -1, 0), UP(0, 1, 0), NORTH(0, 0, -1), SOUTH(0, 0, 1), WEST(-1, 0, 0), EAST(1, 0, 0);

    private final int x, y, z;

    Direction(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** getSerializedName: "north", ... */
    @Override
    public String m_7912_() {
        return name().toLowerCase(Locale.ROOT);
    }

    /** getOpposite */
    public Direction m_122424_() {
        return values()[ordinal() ^ 1];
    }

    /** toYRot: degrees, south 0, west 90, north 180, east 270 */
    public float m_122435_() {
        return switch (this) {
            case SOUTH -> 0;
            case WEST -> 90;
            case NORTH -> 180;
            case EAST -> 270;
            default -> 0;
        };
    }

    /** getStepX */
    public int m_122429_() {
        return x;
    }

    /** getStepY */
    public int m_122430_() {
        return y;
    }

    /** getStepZ */
    public int m_122431_() {
        return z;
    }

    /** getNormal */
    public Vec3i m_122436_() {
        return new Vec3i(x, y, z);
    }

    /** byName: null for an unknown name */
    public static Direction m_122402_(String name) {
        for (Direction d : values()) if (d.m_7912_().equals(name)) return d;
        return null;
    }
}
