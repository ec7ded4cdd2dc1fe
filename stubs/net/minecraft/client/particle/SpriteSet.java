// Stand-in for Minecraft (net.minecraft): the sprites of a particle type (textures are plain: one blank sprite).
package net.minecraft.client.particle;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.util.RandomSource;

public interface SpriteSet {
    /** get: the sprite for this age of that lifetime */
    TextureAtlasSprite m_5819_(int age, int lifetime);

    /** get: a random sprite */
    TextureAtlasSprite m_213979_(RandomSource random);
}
