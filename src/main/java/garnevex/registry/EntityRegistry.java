/*
 * Registers four entity types in a deferred register, and each supplier runs the vanilla
 * EntityType builder only when the entity-type registry event fires. The MobCategory given to each
 * type places it in vanilla's spawn grouping: the scientist as a creature, the bolt as misc, and
 * both rogue androids as monsters.
 */
package garnevex.registry;

import garnevex.common.entity.MeleeRogueAndroid;
import garnevex.common.entity.PlasmaBolt;
import garnevex.common.entity.RangedRogueAndroid;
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
    /**
     * For each of the four types, the string given to the last builder call is the same as the
     * registry name.
     */
    public static final RegistryObject<EntityType<PlasmaBolt>> PLASMA_BOLT = ENTITIES.register("plasma_bolt",
            () -> EntityType.Builder.<PlasmaBolt>m_20704_(PlasmaBolt::new, MobCategory.MISC).m_20699_(0.25f, 0.25f).m_20712_("plasma_bolt"));

    public static final RegistryObject<EntityType<MeleeRogueAndroid>> MELEE_ROGUE_ANDROID = ENTITIES.register("melee_rogue_android",
            () -> EntityType.Builder.<MeleeRogueAndroid>m_20704_(MeleeRogueAndroid::new, MobCategory.MONSTER).m_20699_(0.6f, 1.95f).m_20712_("melee_rogue_android"));

    public static final RegistryObject<EntityType<RangedRogueAndroid>> RANGED_ROGUE_ANDROID = ENTITIES.register("ranged_rogue_android",
            () -> EntityType.Builder.<RangedRogueAndroid>m_20704_(RangedRogueAndroid::new, MobCategory.MONSTER).m_20699_(0.6f, 1.95f).m_20712_("ranged_rogue_android"));
}
