// Stand-in for Minecraft (net.minecraft): the overlay (hurt/white flash) texture coordinates.
package net.minecraft.client.renderer.texture;

public class OverlayTexture {
    /** NO_OVERLAY: u 0, v 10, packed */
    public static final int f_118083_ = 10 << 16;
}
