/*
 * Registers attribute sets for the two android mobs and the mad scientist, and gives both android
 * mobs the same ground spawn placement and spawn check, through static handlers on the mod event
 * bus.
 */
package garnevex.common.entity;

import garnevex.common.entity.npc.MadScientist;
import garnevex.registry.EntityRegistry;

import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.event.entity.SpawnPlacementRegisterEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Entity attribute registration for the mod's mobs and spawn placements for the android mobs.
 */
@Mod.EventBusSubscriber(modid = "garnevex", bus = Mod.EventBusSubscriber.Bus.MOD)
public final class RogueAndroidEvents
{
	private RogueAndroidEvents()
	{
	}

	@SubscribeEvent
	public static void attributes(EntityAttributeCreationEvent event)
	{
		// Each builder from createAttributes is finished with m_22265_ before it is stored against
		// its registered entity type.
		event.put(EntityRegistry.MELEE_ROGUE_ANDROID.get(),  MeleeRogueAndroid.createAttributes().m_22265_());
		event.put(EntityRegistry.RANGED_ROGUE_ANDROID.get(), RangedRogueAndroid.createAttributes().m_22265_());
		event.put(EntityRegistry.MAD_SCIENTIST.get(),        MadScientist.createAttributes().m_22265_());
	}

	@SubscribeEvent
	public static void spawnPlacements(SpawnPlacementRegisterEvent event)
	{
		// REPLACE overrides any placement already registered for the type; spawns go on solid
		// ground, using the heightmap that skips leaves, and RogueAndroid.checkSpawnRules has the
		// final say.
		event.register(EntityRegistry.MELEE_ROGUE_ANDROID.get(), SpawnPlacements.Type.ON_GROUND, Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, RogueAndroid::checkSpawnRules, SpawnPlacementRegisterEvent.Operation.REPLACE);
		event.register(EntityRegistry.RANGED_ROGUE_ANDROID.get(), SpawnPlacements.Type.ON_GROUND, Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, RogueAndroid::checkSpawnRules, SpawnPlacementRegisterEvent.Operation.REPLACE);
	}
}
