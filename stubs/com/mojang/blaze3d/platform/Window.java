// Stand-in for Minecraft (com.mojang.blaze3d): the game window.
package com.mojang.blaze3d.platform;

public class Window {
    private final int width, height;

    public Window(int guiScaledWidth, int guiScaledHeight) {
        this.width = guiScaledWidth;
        this.height = guiScaledHeight;
    }

    /** getGuiScaledWidth */
    public int m_85445_() {
        return width;
    }

    /** getGuiScaledHeight */
    public int m_85446_() {
        return height;
    }

    /** getWidth, getScreenWidth, getScreenHeight: the window in pixels, at GUI scale 2 */
    public int m_85441_() {
        return width * 2;
    }

    public int m_85443_() {
        return width * 2;
    }

    public int m_85444_() {
        return height * 2;
    }

    /** getGuiScale */
    public double m_85449_() {
        return 2;
    }
}
