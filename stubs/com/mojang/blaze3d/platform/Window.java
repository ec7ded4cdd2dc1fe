// Stand-in for Minecraft (com.mojang.blaze3d): the game window.
package com.mojang.blaze3d.platform;

public class Window {
    private final int width, height;

    public Window(int guiScaledWidth, int guiScaledHeight) {
        this.width = guiScaledWidth;
        this.height = guiScaledHeight;
    }

    /** getWidth: in pixels, at GUI scale 2 */
    public int m_85441_() {
        return width * 2;
    }

    /** getGuiScaledWidth */
    public int m_85445_() {
        return width;
    }

    /** getGuiScaledHeight */
    public int m_85446_() {
        return height;
    }
}
