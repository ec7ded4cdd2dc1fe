// Stand-in for Minecraft (net.minecraft): a sound to play (playback is plain).
package net.minecraft.client.resources.sounds;

public interface SoundInstance {
    /** How the sound fades with distance. */
    enum Attenuation {
        NONE, LINEAR
    }
}
