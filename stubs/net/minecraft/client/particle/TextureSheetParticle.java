// Stand-in for Minecraft (net.minecraft): a particle drawn as one textured quad (the quad size of SingleQuadParticle kept here).
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;

public abstract class TextureSheetParticle extends Particle {
    /** quadSize */
    protected float f_107663_;
    protected TextureAtlasSprite sprite;

    protected TextureSheetParticle(ClientLevel level, double x, double y, double z, double dx, double dy, double dz) {
        super(level, x, y, z, dx, dy, dz);
        f_107663_ = 0.2F;
    }

    /** getQuadSize */
    public float m_5902_(float partialTicks) {
        return f_107663_;
    }

    /** setSprite */
    protected void m_108337_(TextureAtlasSprite sprite) {
        this.sprite = sprite;
    }

    /** setSpriteFromAge */
    public void m_108339_(SpriteSet sprites) {
        m_108337_(sprites.m_5819_(f_107224_, f_107225_));
    }
}
