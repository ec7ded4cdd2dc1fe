// Stand-in for Minecraft (net.minecraft): a sprite on a texture atlas (textures are plain: each sprite
// spans the whole atlas).
package net.minecraft.client.renderer.texture;

public class TextureAtlasSprite {
    /** getU: the atlas u of a sprite u from 0 to 16 */
    public float m_118367_(double u) {
        return (float) (u / 16);
    }

    /** getV: the atlas v of a sprite v from 0 to 16 */
    public float m_118393_(double v) {
        return (float) (v / 16);
    }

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
