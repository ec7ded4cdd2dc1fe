// Stand-in for Minecraft (net.minecraft): plays sounds (plain: nothing is heard); a playing tickable sound is ticked until it
// stops.
package net.minecraft.client.sounds;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;

public class SoundManager {
    private final List<SoundInstance> playing = new ArrayList<>();

    /** play */
    public void m_120367_(SoundInstance sound) {
        if (sound instanceof AbstractTickableSoundInstance tickable) playing.add(tickable);
    }

    /** isActive */
    public boolean m_120403_(SoundInstance sound) {
        return playing.contains(sound);
    }

    /** One client tick: each playing tickable sound ticks; stopped ones are dropped. */
    public void tick() {
        for (SoundInstance sound : new ArrayList<>(playing)) {
            AbstractTickableSoundInstance tickable = (AbstractTickableSoundInstance) sound;
            if (!tickable.m_7801_()) tickable.m_7788_();
            if (tickable.m_7801_()) playing.remove(sound);
        }
    }
}
