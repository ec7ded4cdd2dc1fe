// Stand-in for Minecraft (net.minecraft): the sound group of a block (compared by identity).
package net.minecraft.world.level.block;

public class SoundType {
    /** STONE, the default */
    public static final SoundType f_56742_ = new SoundType();
    /** METAL */
    public static final SoundType f_56743_ = new SoundType();
}
