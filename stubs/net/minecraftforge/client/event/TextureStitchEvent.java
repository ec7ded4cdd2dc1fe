// Stand-in for Forge: fired on the mod bus when a texture atlas is stitched.
package net.minecraftforge.client.event;

import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraftforge.eventbus.api.Event;

public class TextureStitchEvent extends Event {
    private final TextureAtlas atlas;

    public TextureStitchEvent(TextureAtlas atlas) {
        this.atlas = atlas;
    }

    public TextureAtlas getAtlas() {
        return atlas;
    }

    /** After the atlas is stitched: its sprites can be asked for. */
    public static class Post extends TextureStitchEvent {
        public Post(TextureAtlas atlas) {
            super(atlas);
        }
    }
}
