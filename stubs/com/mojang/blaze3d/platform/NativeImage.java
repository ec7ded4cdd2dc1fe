// Stand-in for Minecraft (com.mojang.blaze3d): an image in memory. A read image is plain (every pixel is clear); a made one
// keeps the pixels set in it.
package com.mojang.blaze3d.platform;

import java.io.IOException;
import java.io.InputStream;

public class NativeImage implements AutoCloseable {
    private final int width;
    private final int[] pixels;

    public NativeImage(int width, int height) {
        this.width = width;
        pixels = new int[width * height];
    }

    /** read */
    public static NativeImage m_85058_(InputStream in) throws IOException {
        in.readAllBytes();
        return new NativeImage(0, 0);
    }

    /** getPixelRGBA */
    public int m_84985_(int x, int y) {
        int i = y * width + x;
        return i < pixels.length ? pixels[i] : 0;
    }

    /** setPixelRGBA */
    public void m_84988_(int x, int y, int abgr) {
        pixels[y * width + x] = abgr;
    }

    @Override
    public void close() {}
}
