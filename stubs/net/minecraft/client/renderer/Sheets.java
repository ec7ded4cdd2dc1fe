// Stand-in for Minecraft (net.minecraft): the render types that draw from the block atlas.
package net.minecraft.client.renderer;

import net.minecraft.client.renderer.texture.TextureAtlas;

public class Sheets {
    private static final RenderType TRANSLUCENT_CULL_BLOCK = RenderType.m_110473_(TextureAtlas.f_118259_);

    /** translucentCullBlockSheet */
    public static RenderType m_110792_() {
        return TRANSLUCENT_CULL_BLOCK;
    }
}
