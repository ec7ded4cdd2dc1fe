// Stand-in for Minecraft (net.minecraft): a sound being played.
package net.minecraft.client.resources.sounds;

public interface SoundInstance {
    /** How the volume falls off with distance. */
    enum Attenuation {
        NONE,
        LINEAR
    }
}
