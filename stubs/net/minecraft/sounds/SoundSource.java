// Stand-in for Minecraft (net.minecraft): the volume category of a sound.
package net.minecraft.sounds;

public enum SoundSource {
    MUSIC, BLOCKS, PLAYERS, HOSTILE
}
