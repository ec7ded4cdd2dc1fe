// Stand-in for Minecraft (net.minecraft): a texture drawn from an image the code fills (uploading is plain).
package net.minecraft.client.renderer.texture;

import com.mojang.blaze3d.platform.NativeImage;

public class DynamicTexture extends AbstractTexture {
    private final NativeImage pixels;

    public DynamicTexture(int width, int height, boolean clear) {
        pixels = new NativeImage(width, height);
    }

    /** getPixels */
    public NativeImage m_117991_() {
        return pixels;
    }

    /** upload (plain) */
    public void m_117985_() {}
}
