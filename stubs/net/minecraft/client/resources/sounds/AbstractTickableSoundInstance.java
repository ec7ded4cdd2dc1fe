// Stand-in for Minecraft (net.minecraft): a sound updated each tick while it plays (playback is plain).
package net.minecraft.client.resources.sounds;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;

public abstract class AbstractTickableSoundInstance implements SoundInstance {
    /** x, y, z */
    protected double f_119575_, f_119576_, f_119577_;
    /** looping */
    protected boolean f_119578_;
    /** volume */
    protected float f_119573_ = 1;
    /** delay: ticks between loops */
    protected int f_119579_;
    /** relative: follows the listener */
    protected boolean f_119582_;
    /** attenuation */
    protected SoundInstance.Attenuation f_119580_ = SoundInstance.Attenuation.LINEAR;
    private boolean stopped;

    protected AbstractTickableSoundInstance(SoundEvent sound, SoundSource source, RandomSource random) {}

    /** tick */
    public abstract void m_7788_();

    /** isStopped */
    public boolean m_7801_() {
        return stopped;
    }

    /** stop (public here: the mod stops its sounds from outside them) */
    public final void m_119609_() {
        stopped = true;
    }
}
