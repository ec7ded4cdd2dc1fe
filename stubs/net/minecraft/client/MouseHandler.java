// Stand-in for Minecraft (net.minecraft): the mouse cursor, in window pixels.
package net.minecraft.client;

public class MouseHandler {
    /** xpos, ypos: outside the window, as the host has no mouse */
    public double m_91589_() {
        return -1;
    }

    public double m_91594_() {
        return -1;
    }
}
