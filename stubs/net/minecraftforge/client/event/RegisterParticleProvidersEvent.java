// Stand-in for Forge: the client event for registering the provider of each particle type.
package net.minecraftforge.client.event;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraftforge.eventbus.api.Event;

/** Fired on the mod bus while the client loads. */
public class RegisterParticleProvidersEvent extends Event {
    private static final Map<ParticleType<?>, ParticleProvider<?>> PROVIDERS = new HashMap<>();

    /** The type's particles are made by the provider the registration makes from the type's sprites. */
    public <T extends ParticleOptions> void registerSpriteSet(ParticleType<T> type, ParticleEngine.SpriteParticleRegistration<T> registration) {
        PROVIDERS.put(type, ParticleEngine.provider(registration));
    }

    /** The providers registered, by particle type. */
    public static Map<ParticleType<?>, ParticleProvider<?>> providers() {
        return PROVIDERS;
    }
}
