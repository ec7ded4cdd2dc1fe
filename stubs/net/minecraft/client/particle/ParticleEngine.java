// Stand-in for Minecraft (net.minecraft): the client's live particles, made by the provider registered for their type and
// ticked until they are removed (drawing is plain).
package net.minecraft.client.particle;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.util.RandomSource;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;

public class ParticleEngine {
    /** The one blank sprite every sprite set hands out. */
    private static final SpriteSet BLANK = new SpriteSet() {
        private final TextureAtlasSprite sprite = new TextureAtlasSprite();

        public TextureAtlasSprite m_5819_(int age, int lifetime) {
            return sprite;
        }

        public TextureAtlasSprite m_213979_(RandomSource random) {
            return sprite;
        }
    };
    private final List<Particle> particles = new ArrayList<>();

    /** Makes a type's provider from its sprite set. */
    public interface SpriteParticleRegistration<T extends ParticleOptions> {
        ParticleProvider<T> create(SpriteSet sprites);
    }

    /** The provider a registration makes, over the blank sprite set. */
    public static <T extends ParticleOptions> ParticleProvider<T> provider(SpriteParticleRegistration<T> registration) {
        return registration.create(BLANK);
    }

    /** createParticle: the type's provider makes the particle, which joins the live ones; null for a type with no provider. */
    @SuppressWarnings("unchecked")
    public <T extends ParticleOptions> Particle createParticle(T options, ClientLevel level, double x, double y, double z, double dx, double dy, double dz) {
        ParticleProvider<T> provider = (ParticleProvider<T>) RegisterParticleProvidersEvent.providers().get(options.m_6012_());
        Particle particle = provider == null ? null : provider.m_6966_(options, level, x, y, z, dx, dy, dz);
        if (particle != null) particles.add(particle);
        return particle;
    }

    /** Each live particle ticks; removed ones go. */
    public void tick() {
        for (Particle particle : new ArrayList<>(particles)) particle.m_5989_();
        particles.removeIf(particle -> !particle.m_107276_());
    }

    /** The live particles. */
    public List<Particle> particles() {
        return particles;
    }
}
