/*
 * Registers two particle types in a deferred register, using each options class's no-argument
 * constructor as the supplier.
 */
package garnevex.registry;

import garnevex.client.particle.anomaly.ParticleOptionGravitationalAnomaly;
import garnevex.client.particle.anomaly.ParticleOptionStabilizerBeam;

import net.minecraft.core.particles.ParticleType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ParticleRegistry
{
    public static final DeferredRegister<ParticleType<?>> PARTICLES = DeferredRegister.create(ForgeRegistries.PARTICLE_TYPES, "garnevex");

    /** Each options class is its own particle type. */
    public static final RegistryObject<ParticleOptionGravitationalAnomaly> PARTICLE_GRAVITATIONAL_ANOMALY = PARTICLES.register("gravitational_anomaly", ParticleOptionGravitationalAnomaly::new);
    /**
     * The registry names become garnevex:gravitational_anomaly and garnevex:stabilizer_beam, and
     * the particle definition files under assets/garnevex/particles are matched to these ids.
     */
    public static final RegistryObject<ParticleOptionStabilizerBeam> PARTICLE_STABILIZER_BEAM = PARTICLES.register("stabilizer_beam", ParticleOptionStabilizerBeam::new);
}
