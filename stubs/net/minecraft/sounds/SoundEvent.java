// Stand-in for Minecraft (net.minecraft): a sound by id (playback is plain).
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public class SoundEvent {
    private final ResourceLocation location;

    private SoundEvent(ResourceLocation location) {
        this.location = location;
    }

    /** createVariableRangeEvent */
    public static SoundEvent m_262824_(ResourceLocation location) {
        return new SoundEvent(location);
    }

    @Override
    public String toString() {
        return "SoundEvent[" + location + "]";
    }
}
