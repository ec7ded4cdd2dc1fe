package garnevex.registry;

import garnevex.common.entity.npc.MadScientist;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class EntityRegistry
{
    public static final DeferredRegister<EntityType<?>> ENTITIES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "garnevex");

    public static final RegistryObject<EntityType<MadScientist>> MAD_SCIENTIST = ENTITIES.register("mad_scientist",
            () -> EntityType.Builder.m_20704_(MadScientist::new, MobCategory.CREATURE).m_20699_(0.6f, 1.95f).m_20712_("mad_scientist"));
}
