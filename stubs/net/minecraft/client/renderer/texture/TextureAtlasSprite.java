// Stand-in for Minecraft (net.minecraft): a sprite on a texture atlas (textures are plain, so each sprite spans its whole atlas).
package net.minecraft.client.renderer.texture;

public class TextureAtlasSprite {
    /** getU0 */
    public float m_118409_() {
        return 0;
    }

    /** getU1 */
    public float m_118410_() {
        return 1;
    }

    /** getV0 */
    public float m_118411_() {
        return 0;
    }

    /** getV1 */
    public float m_118412_() {
        return 1;
    }
}
