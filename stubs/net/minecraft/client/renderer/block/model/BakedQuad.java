// Stand-in for Minecraft (net.minecraft): one baked face quad (its vertex data is not drawn: rendering is plain).
package net.minecraft.client.renderer.block.model;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.Direction;

public class BakedQuad {
    private final Direction direction;

    public BakedQuad(int[] vertices, int tintIndex, Direction direction, TextureAtlasSprite sprite, boolean shade) {
        this.direction = direction;
    }

    /** getDirection */
    public Direction m_111306_() {
        return direction;
    }
}
