package garnevex.client;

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
            return color >> 16 & 0xFF;
        }

        public int getGRInt()
        {
            return color >> 8 & 0xFF;
        }

        public int getBInt()
        {
            return color & 0xFF;
        }
    }
}
