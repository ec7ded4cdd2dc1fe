/*
 * Holds client constants: the GUI colour palette, with helpers that split a packed colour into
 * channels, and the sprite list used for the block-atlas cache.
 */
package garnevex.client;

import java.util.List;

import net.minecraft.resources.ResourceLocation;

/** Shared client constants. */
public final class ClientReferences
{
    private ClientReferences() {}

    /** The GUI palette, as 0xRRGGBB. */
    public enum Colors
    {
        HOLO(0x5CCDE1),
        HOLO_RED(0xE64545),
        HOLO_GREEN(0x55E06C),
        HOLO_YELLOW(0xF2D54B),
        MATTER(0x8D5CE6),
        WHITE(0xFFFFFF),
        GUI_ENERGY(0xE00000),
        GUI_DARKER(0x222825);

        private final int color;

        Colors(int color)
        {
            this.color = color;
        }

        public int getColor()
        {
            return color;
        }

        public int getRInt()
        {
            // A shift binds tighter than &, so this is (color >> 16) & 0xFF. For HOLO, 0x5CCDE1
            // gives 0x5C = 92.
            return color >> 16 & 0xFF;
        }

        public int getGInt()
        {
            return color >> 8 & 0xFF;
        }

        public int getBInt()
        {
            return color & 0xFF;
        }

        /** { r, g, b, alpha } as 0..1 */
        public float[] getFloatArrModAlpha(float alpha)
        {
            // Each channel is divided by 255, so WHITE gives 1, 1, 1. The alpha is passed through
            // unchanged.
            return new float[] {getRInt() / 255f, getGInt() / 255f, getBInt() / 255f, alpha};
        }
    }

    /** The sprites the world renderers draw from the block atlas. */
    public static final class AtlasTextures
    {
        public static final ResourceLocation TELEPORT_GLOW = new ResourceLocation("garnevex", "fx/teleport_glow");

        /**
         * ClientRegister walks this list after each stitch, so a sprite left out here is never
         * cached.
         */
        static final List<ResourceLocation> ALL = List.of(TELEPORT_GLOW);

        private AtlasTextures() {}
    }
}
