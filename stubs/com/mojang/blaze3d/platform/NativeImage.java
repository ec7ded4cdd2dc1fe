// Stand-in for Minecraft (com.mojang.blaze3d): an image in memory (plain: every pixel is clear).
package com.mojang.blaze3d.platform;

import java.io.IOException;
import java.io.InputStream;

public class NativeImage implements AutoCloseable {
    /** read */
    public static NativeImage m_85058_(InputStream in) throws IOException {
        in.readAllBytes();
        return new NativeImage();
    }

    /** getPixelRGBA */
    public int m_84985_(int x, int y) {
        return 0;
    }

    @Override
    public void close() {}
}
