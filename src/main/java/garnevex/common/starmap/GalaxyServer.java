package garnevex.common.starmap;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import garnevex.GarneVex;
import garnevex.common.item.ItemStarmapBuildable;
import garnevex.core.packet.NetworkHandler;
import garnevex.core.packet.type.clientbound.starmap.PacketUpdateGalaxy;
import garnevex.core.packet.type.clientbound.starmap.PacketUpdatePlanet;
import garnevex.registry.ItemRegistry;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.storage.LevelResource;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * The one authority on the galaxy. It generates it on first start, keeps it in
 * memory while the
 * server runs and writes it to one file in the world's data folder when the
 * overworld is saved.
 * It keeps the copy in sync with
 * all players, runs the battles and fills the galaxy with the peoples of
 * the universe: androids,
 * pirates and natives.
 */
@Mod.EventBusSubscriber(modid = "garnevex")
public final class GalaxyServer {
	/**
	 * The current version of the galaxy data. Galaxies saved with a lower version
	 * are updated when
	 * they are loaded.
	 */
	public static final int GALAXY_VERSION = 1;

	/** The file that the galaxy gets saved to. */
	private static final String FILE = "garnevex_galaxy.dat";

	/** The galaxy of the current world, loaded or generated per world. */
	private static Galaxy galaxy;
	/** The homeworld that each player has claimed. */
	private static final Map<UUID, Planet> HOME_PLANETS = new HashMap<>();
	/** Used for battles and for claiming planets. */
	private static final Random RANDOM = new Random();
	/** Ticks between two battle rounds (one minute). */
	public static final int BATTLE_TICKS = 1200;

	private GalaxyServer() {
	}

	public static Galaxy getGalaxy() {
		return galaxy;
	}

	private static Path file(MinecraftServer server) {
		return server.m_129843_(LevelResource.f_78182_).resolve("data").resolve(FILE);
	}

	// ------------------------------------------------------- world
	// ----------------------------------------------------------------

	@SubscribeEvent
	public static void onServerStarted(ServerStartedEvent event) {
		// Static state outlives a world in the same JVM, so it is reset before the new world's
		// galaxy is loaded or generated.
		MinecraftServer server = event.getServer();
		ServerLevel overworld = server.m_129783_();
		Path path = file(server);
		galaxy = null;
		HOME_PLANETS.clear();
		// A file that fails to read is first copied to garnevex_galaxy.dat.broken beside it, then
		// treated like a missing one: a new galaxy is generated and saved at the same path.
		if (Files.isRegularFile(path)) {
			try {
				CompoundTag tag = NbtIo.m_128937_(path.toFile());
				Galaxy loaded = new Galaxy();
				loaded.readFromNBT(tag, server.m_206579_(), null);
				galaxy = loaded;
			} catch (Exception e) {
				GarneVex.LOGGER.error("Could not load the galaxy from {}", path, e);
				try {
					Files.copy(path, path.resolveSibling(FILE + ".broken"), StandardCopyOption.REPLACE_EXISTING);
				} catch (IOException copy) {
					throw new UncheckedIOException(copy);
				}
			}
		}
		// No galaxy on disk - a new one is generated from the world seed
		if (galaxy == null) {
			long start = System.nanoTime();
			galaxy = new GalaxyGenerator().generateGalaxy("Galaxy", 0, overworld.m_7328_());
			// 0 keeps the update step from skipping the galaxy
			galaxy.setVersion(0);
			GarneVex.LOGGER.info("Galaxy generated in {} ms: {} stars",
					(System.nanoTime() - start) / 1000000L, galaxy.getStarCount());
			// A new galaxy is saved here and again after the version step, which seeds the NPC
			// planets.
			save(server);
		}
		// Update an older galaxy file to the current version
		if (galaxy.getVersion() < GALAXY_VERSION) {
			seedNpcPlanets(galaxy);
			galaxy.setVersion(GALAXY_VERSION);
			save(server);
		}
		// Collect the homeworlds of all players
		for (Quadrant quadrant : galaxy.getQuadrants()) {
			for (Star star : quadrant.getStars()) {
				for (Planet planet : star.getPlanets()) {
					if (planet.isHomeworld() && planet.hasOwner()) {
						HOME_PLANETS.put(planet.getOwnerUUID(), planet);
						// Homeworlds without a base get the starting base and ship
						if (!planet.hasBuildingType("BASE")) {
							giveHomeworldStart(planet, planet.getOwnerUUID());
							planet.markForUpdate();
						}
					}
				}
			}
		}
	}

	// The galaxy is saved together with the overworld
	@SubscribeEvent
	public static void onLevelSave(LevelEvent.Save event) {
		// Only the overworld save writes the file, so it is written once per save and not once per
		// dimension.
		if (event.getLevel() instanceof ServerLevel level && level == level.m_7654_().m_129783_()) {
			save(level.m_7654_());
		}
	}

	@SubscribeEvent
	public static void onServerStopped(ServerStoppedEvent event) {
		// Clearing the state here keeps later saves and ticks from touching this world's galaxy
		// after it stops.
		galaxy = null;
		HOME_PLANETS.clear();
	}

	/** Writes the galaxy into the world's data folder. */
	public static void save(MinecraftServer server) {
		if (galaxy == null) {
			return;
		}
		try {
			Path path = file(server);
			Files.createDirectories(path.getParent());
			CompoundTag tag = new CompoundTag();
			galaxy.writeToNBT(tag, server.m_206579_());
			NbtIo.m_128944_(tag, path.toFile());
		} catch (Exception e) {
			GarneVex.LOGGER.error("Galaxy could not be saved", e);
		}
	}

	// ------------------------------------------------------- ticks
	// ----------------------------------------------------------------

	@SubscribeEvent
	public static void onServerTick(TickEvent.ServerTickEvent event) {
		// Runs once per tick, at the END phase; between server stop and start there is no galaxy
		// and nothing runs.
		if (event.phase != TickEvent.Phase.END) {
			return;
		}
		if (galaxy == null) {
			return;
		}
		ServerLevel overworld = event.getServer().m_129783_();
		// Keeps the planets and space ships up to date
		galaxy.update(overworld);
		// All battles once per minute
		if (overworld.m_46467_() % GalaxyServer.BATTLE_TICKS == 0) {
			battles(overworld);
		}
		// The independent people (androids, pirates, natives) re-build their fleets
		// slowly.
		if (overworld.m_46467_() % GalaxyServer.NPC_REBUILD_TICKS == 0) {
			rebuildNpcFleets();
		}
		// Send all the planets that changed to all players
		for (Quadrant quadrant : galaxy.getQuadrants()) {
			for (Star star : quadrant.getStars()) {
				for (Planet planet : star.getPlanets()) {
					if (planet.takeNeedsClientUpdate()) {
						NetworkHandler.sendToAllClients(new PacketUpdatePlanet(planet));
					}
				}
			}
		}
	}

	@SubscribeEvent
	public static void onPlayerJoin(PlayerEvent.PlayerLoggedInEvent event) {
		if (event.getEntity() instanceof ServerPlayer player && galaxy != null) {
			// The joining player gets the whole galaxy first, then their claimed homeworld is
			// broadcast to everyone.
			NetworkHandler.sendToClientPlayer(player, new PacketUpdateGalaxy(galaxy));
			// A player whose earlier claim failed has no entry here, so every login tries again.
			if (!HOME_PLANETS.containsKey(player.m_20148_())) {
				Planet planet = claimPlanet(player.m_20148_());
				if (planet != null) {
					HOME_PLANETS.put(player.m_20148_(), planet);
					NetworkHandler.sendToAllClients(new PacketUpdatePlanet(planet));
				} else {
					GarneVex.LOGGER.warn("{} could not claim a planet", player.m_7755_().getString());
				}
			}
		}
	}

	// ------------------------------------------------------- the independent people
	// ------------------------------------------

	// Independent peoples (NPC factions) own planets too and rebuild their fleets
	// over time.
	/** The ID of the rogue androids. */
	public static final UUID NPC_ROGUE_ANDROIDS = UUID.nameUUIDFromBytes("garnevex:npc_rogue_androids".getBytes());
	/** The ID of the pirates. */
	public static final UUID NPC_PIRATES = UUID.nameUUIDFromBytes("garnevex:npc_pirates".getBytes());
	/** The ID of the natives. */
	public static final UUID NPC_NATIVES = UUID.nameUUIDFromBytes("garnevex:npc_natives".getBytes());

	/** The damage used up by the latest call to destroy. */
	private static float spent;

	/** Every 10 minutes, the independent people build ships again. */
	public static final int NPC_REBUILD_TICKS = 12_000;
	/** The chance that an independent people takes a free planet. */
	public static final float NPC_PLANET_CHANCE = 0.05f;

	public static boolean isNpc(UUID owner) {
		return NPC_ROGUE_ANDROIDS.equals(owner) || NPC_PIRATES.equals(owner) || NPC_NATIVES.equals(owner);
	}

	/** Sends a combat message to the player if they are online. */
	public static void tellCombat(net.minecraft.world.level.Level level, UUID player, String key, Object... args) {
		// Also skips NPC owners and runs only where a server exists; offline players get no
		// message.
		if (player == null || isNpc(player) || level.m_7654_() == null) {
			return;
		}
		ServerPlayer online = level.m_7654_().m_6846_().m_11259_(player);
		if (online != null) {
			online.m_213846_(Component.m_237113_("[Matter Overdrive] ")
					.m_130940_(ChatFormatting.GOLD)
					.m_7220_(Component.m_237110_(key, args).m_130940_(ChatFormatting.RESET)));
		}
	}

	// ------------------------------------------------------- battle
	// ---------------------------------------------------------------

	/** Runs a battle on every planet that has attackers. */
	private static void battles(ServerLevel level) {
		for (Quadrant quadrant : galaxy.getQuadrants()) {
			for (Star star : quadrant.getStars()) {
				// Walks a copy, so changes to the star's planet collection during a battle do not
				// disturb the loop.
				for (Planet planet : new java.util.ArrayList<>(star.getPlanets())) {
					if (!planet.getAttackers().isEmpty()) {
						battle(level, planet);
					}
				}
			}
		}
	}

	/**
	 * One round of battle between the attackers and the defenders of a planet.
	 */
	private static void battle(ServerLevel level, Planet planet) {
		java.util.UUID defender = planet.getOwnerUUID();
		if (defender == null) {
			// An unowned planet does not fight back, the attackers join its fleet
			planet.getFleet().addAll(planet.getAttackers());
			planet.getAttackers().clear();
			planet.markForUpdate();
			return;
		}
		// How much power the attackers have (80 to 120 percent of their strength, so
		// that an
		// attack does not always end the same way).
		int attack = 0;
		for (net.minecraft.world.item.ItemStack ship : planet.getAttackers()) {
			attack += Planet.kind(ship) == null ? 0 : Planet.kind(ship).attack();
		}
		// The spread is 0.8 to 1.2 of the strength, so attack 50 deals 40 to 60.
		float attackDamage = attack * (0.8f + RANDOM.nextFloat() * 0.4f);
		// The planet strikes back with the same spread.
		float defenceDamage = planet.getAttack() * (0.8f + RANDOM.nextFloat() * 0.4f);
		// The attack destroys the defender's fleet first, weakest units first.
		int defenderLost = destroy(planet.getFleet(), attackDamage);
		// Once no defending ships are left, the rest of the damage hits the buildings.
		float left = attackDamage - spent;
		// Buildings take damage only once no fleet unit with defence above 0 is left.
		if (planet.getFleet().stream().noneMatch(s -> Planet.kind(s) != null && Planet.kind(s).defence() > 0)) {
			defenderLost += destroy(planet.getBuildings(), left);
		}
		// Attackers can come from different people, everyone gets the same message
		// about their
		// losses.
		java.util.Set<UUID> attackers = new java.util.HashSet<>();
		for (net.minecraft.world.item.ItemStack ship : planet.getAttackers()) {
			attackers.add(ItemStarmapBuildable.getOwner(ship));
		}
		// The planet's damage destroys attacking ships, weakest first.
		int attackerLost = destroy(planet.getAttackers(), defenceDamage);
		for (UUID attacker : attackers) {
			tellCombat(level, attacker, "alert.garnevex.starmap.battle_attacker",
					planet.getSpaceBodyName(), defenderLost, attackerLost);
		}
		tellCombat(level, defender, "alert.garnevex.starmap.battle_defender",
				planet.getSpaceBodyName(), attackerLost, defenderLost);
		// No defence is left on the planet: one of the winners of the battle becomes the
		// new owner,
		// with a new base.
		if (!planet.getAttackers().isEmpty() && planet.getDefence() <= 0) {
			capture(level, planet, defender);
		}
		planet.markForUpdate();
	}

	/**
	 * Destroys units, weakest first, until the damage runs out.
	 * Returns how many
	 * were destroyed.
	 */
	private static int destroy(java.util.List<net.minecraft.world.item.ItemStack> stacks, float damage) {
		// spent is a side result, valid only until the next call.
		spent = 0;
		int lost = 0;
		java.util.List<net.minecraft.world.item.ItemStack> targets = new java.util.ArrayList<>();
		for (net.minecraft.world.item.ItemStack stack : stacks) {
			// Units without a kind or with defence 0 are never targets and are never removed.
			if (Planet.kind(stack) != null && Planet.kind(stack).defence() > 0) {
				targets.add(stack);
			}
		}
		targets.sort(java.util.Comparator.comparingInt(s -> Planet.kind(s).defence()));
		for (net.minecraft.world.item.ItemStack target : targets) {
			int defence = Planet.kind(target).defence();
			// Stops at the first unit too strong for the rest, so later units survive too. With
			// damage 10 and defences 3, 4, 5, the 3 and 4 go, spent is 7 and 3 damage is lost.
			if (damage < defence) {
				break;
			}
			damage -= defence;
			spent += defence;
			stacks.remove(target);
			lost++;
		}
		return lost;
	}

	/**
	 * Gives the planet to the owner of the strongest attacking ship, with a new base
	 * and their
	 * attacking ships as its fleet.
	 */
	private static void capture(ServerLevel level, Planet planet, UUID loser) {
		java.util.Optional<net.minecraft.world.item.ItemStack> strongest = planet.getAttackers().stream()
				.max(java.util.Comparator.comparingInt(s -> Planet.kind(s) == null ? 0 : Planet.kind(s).attack()));
		if (strongest.isEmpty()) {
			return;
		}
		UUID winner = ItemStarmapBuildable.getOwner(strongest.get());
		// Read before the owner changes; the captured planet is never a homeworld for the winner.
		boolean wasHomeworld = planet.isHomeworld();
		planet.setOwnerUUID(winner);
		planet.setHomeworld(false);
		net.minecraft.world.item.ItemStack base = new net.minecraft.world.item.ItemStack(ItemRegistry.BUILDING_BASE.get());
		ItemStarmapBuildable.setOwner(base, winner);
		planet.addBuilding(base);
		// The winner's ships join the planet's fleet, the others stay attackers.
		java.util.Iterator<net.minecraft.world.item.ItemStack> it = planet.getAttackers().iterator();
		while (it.hasNext()) {
			net.minecraft.world.item.ItemStack ship = it.next();
			// A null winner moves no ships, and every ship stays an attacker.
			if (winner != null && winner.equals(ItemStarmapBuildable.getOwner(ship))) {
				planet.getFleet().add(ship);
				it.remove();
			}
		}
		planet.markForUpdate();
		tellCombat(level, winner, "alert.garnevex.starmap.captured", planet.getSpaceBodyName());
		tellCombat(level, loser, "alert.garnevex.starmap.lost", planet.getSpaceBodyName());
		// With the homeworld lost, the
		// largest of their
		// remaining
		// colonies
		// becomes the new homeworld, if they still have something.
		if (wasHomeworld && loser != null && !isNpc(loser)) {
			fallBack(level, loser);
		}
	}

	/**
	 * Makes the player's largest remaining planet their homeworld, or claims a new
	 * one if they have
	 * no planet left.
	 */
	private static void fallBack(ServerLevel level, UUID player) {
		// Removed first, so the player has no homeworld entry if claiming a new planet fails.
		HOME_PLANETS.remove(player);
		Planet best = null;
		for (Quadrant quadrant : galaxy.getQuadrants()) {
			for (Star star : quadrant.getStars()) {
				for (Planet planet : star.getPlanets()) {
					// The strict comparison keeps the first planet found when sizes are equal.
					if (player.equals(planet.getOwnerUUID()) && (best == null || planet.getSize() > best.getSize())) {
						best = planet;
					}
				}
			}
		}
		if (best != null) {
			best.setHomeworld(true);
			best.markForUpdate();
		} else {
			// Nothing left at all: claim a new planet, they can begin anew.
			best = claimPlanet(player);
			if (best == null) {
				return;
			}
			NetworkHandler.sendToAllClients(new PacketUpdatePlanet(best));
		}
		HOME_PLANETS.put(player, best);
		tellCombat(level, player, "alert.garnevex.starmap.new_homeworld", best.getSpaceBodyName());
	}

	/** The colour of an independent people. */
	public static int npcColor(UUID owner) {
		// Any other owner, even a non-NPC one, gets the natives colour; check isNpc first.
		if (NPC_ROGUE_ANDROIDS.equals(owner)) {
			return 0xB060FF;
		}
		if (NPC_PIRATES.equals(owner)) {
			return 0xFF6A30;
		}
		return 0xC8D040;
	}

	/** The short name key of an independent people. */
	public static String npcKey(UUID owner) {
		// Like npcColor, every non-android, non-pirate owner maps to natives.
		return NPC_ROGUE_ANDROIDS.equals(owner) ? "rogue_androids"
				: NPC_PIRATES.equals(owner) ? "pirates" : "natives";
	}

	/**
	 * Gives about 5 percent of the free planets to the independent people, with
	 * stronger people in the
	 * centre of the galaxy.
	 */
	private static void seedNpcPlanets(Galaxy galaxy) {
		// Seeded from the galaxy seed, so the same galaxy gets the same NPC planets.
		Random random = new Random(galaxy.getSeed() ^ 0x4E50433A5052L);
		UUID[] factions = { NPC_ROGUE_ANDROIDS, NPC_PIRATES, NPC_NATIVES };
		int count = 0;
		for (Quadrant quadrant : galaxy.getQuadrants()) {
			for (Star star : quadrant.getStars()) {
				for (Planet planet : star.getPlanets()) {
					// The roll is only drawn for free planets, so owned planets change which later
					// planets are picked.
					if (planet.hasOwner() || random.nextFloat() >= NPC_PLANET_CHANCE) {
						continue;
					}
					UUID npc = factions[random.nextInt(factions.length)];
					planet.setOwnerUUID(npc);
					float strength = strength(star);
					// Math.max only raises the spaces, never lowers them.
					planet.setBuildingSpaces(Math.max(planet.getBuildingSpaces(), 6));
					planet.setFleetSpaces(Math.max(planet.getFleetSpaces(), 10));
					// Start building: a base, platforms and ships, more of them the
					// stronger the people are.
					planet.addBuilding(npcItem(ItemRegistry.BUILDING_BASE.get(), npc));
					// Example at strength 0.5: 2 platforms, 3 fighters and 1 destroyer.
					for (int i = 0; i < Math.round(strength * 3); i++) {
						planet.addBuilding(npcItem(ItemRegistry.BUILDING_DEFENSE_PLATFORM.get(), npc));
					}
					for (int i = 0; i < targetFighters(strength); i++) {
						planet.addShip(npcItem(ItemRegistry.FIGHTER_SHIP.get(), npc));
					}
					for (int i = 0; i < targetDestroyers(strength); i++) {
						planet.addShip(npcItem(ItemRegistry.DESTROYER_SHIP.get(), npc));
					}
					count++;
				}
			}
		}
		GarneVex.LOGGER.info("Galaxy: {} NPC planets", count);
	}

	/**
	 * The strength of the independent people in this system, between 0 (far out)
	 * and 1 (in the very
	 * centre).
	 */
	private static float strength(Star star) {
		double d = Math.sqrt(star.getX() * star.getX() + star.getY() * star.getY() + star.getZ() * star.getZ());
		// Distance 0 gives 1, distance 0.6 gives 0.5, and 1.2 or more gives 0.
		return (float) Math.max(0D, Math.min(1D, 1D - d / 1.2D));
	}

	/** How many fighters the independent people have at this strength. */
	private static int targetFighters(float strength) {
		// At least one fighter even at strength 0: 1 at 0, 5 at 1.
		return 1 + Math.round(strength * 4);
	}

	/** How many destroyers the independent people have at this strength. */
	private static int targetDestroyers(float strength) {
		return Math.round(strength * 2);
	}

	/** A stack of the given item, owned by an independent people. */
	private static net.minecraft.world.item.ItemStack npcItem(net.minecraft.world.item.Item item, UUID npc) {
		net.minecraft.world.item.ItemStack stack = new net.minecraft.world.item.ItemStack(item);
		ItemStarmapBuildable.setOwner(stack, npc);
		return stack;
	}

	/** Independent people build up their fleets on their planets, one ship at a time. */
	private static void rebuildNpcFleets() {
		for (Quadrant quadrant : galaxy.getQuadrants()) {
			for (Star star : quadrant.getStars()) {
				for (Planet planet : star.getPlanets()) {
					UUID npc = planet.getOwnerUUID();
					// Player-owned and unowned planets are skipped.
					if (!isNpc(npc)) {
						continue;
					}
					float strength = strength(star);
					long fighters = planet.getFleet().stream()
							.filter(s -> Planet.kind(s) == Buildable.FIGHTER).count();
					long destroyers = planet.getFleet().stream()
							.filter(s -> Planet.kind(s) == Buildable.DESTROYER).count();
					// At most one ship per planet per call, fighters first; only the fleet is
					// counted, not attackers.
					if (fighters < targetFighters(strength)) {
						planet.addShip(npcItem(ItemRegistry.FIGHTER_SHIP.get(), npc));
						planet.markForUpdate();
					} else if (destroyers < targetDestroyers(strength)) {
						planet.addShip(npcItem(ItemRegistry.DESTROYER_SHIP.get(), npc));
						planet.markForUpdate();
					}
				}
			}
		}
	}

	/** A player's homeworld. */
	public static Planet getHomeworld(UUID player) {
		// Null for a player without a claimed homeworld.
		return HOME_PLANETS.get(player);
	}

	/**
	 * A base and a scout ship - the rest is built by that player
	 * from there.
	 */
	private static void giveHomeworldStart(Planet planet, UUID player) {
		net.minecraft.world.item.ItemStack base = new net.minecraft.world.item.ItemStack(ItemRegistry.BUILDING_BASE.get());
		ItemStarmapBuildable.setOwner(base, player);
		planet.addBuilding(base);
		// A scout ship as the starting ship.
		net.minecraft.world.item.ItemStack scout = new net.minecraft.world.item.ItemStack(ItemRegistry.SCOUT_SHIP.get());
		ItemStarmapBuildable.setOwner(scout, player);
		planet.addShip(scout);
	}

	/** Claims a free planet in a random quadrant and sets up its homeworld there. */
	private static Planet claimPlanet(UUID player) {
		// Only one random quadrant is tried; if no star there is free the claim fails, and an
		// empty quadrant list makes nextInt throw.
		int quadrantID = RANDOM.nextInt(galaxy.getQuadrants().size());
		Quadrant quadrant = galaxy.quadrant(quadrantID);
		if (quadrant == null) {
			return null;
		}
		for (Star star : quadrant.getStars()) {
			if (star.getPlanets().isEmpty()) {
				continue;
			}
			boolean claimed = false;
			for (Planet planet : star.getPlanets()) {
				// A star counts as free when no other owner holds any planet of it; the player's
				// own planets do not block it.
				if (planet.hasOwner() && !planet.getOwnerUUID().equals(player)) {
					claimed = true;
					break;
				}
			}
			if (!claimed) {
				Planet planet = star.getPlanets().toArray(new Planet[0])[RANDOM.nextInt(star.getPlanets().size())];
				planet.setOwnerUUID(player);
				planet.setHomeworld(true);
				// The spaces are set outright here, not raised as for NPC planets.
				planet.setBuildingSpaces(8);
				planet.setFleetSpaces(10);
				giveHomeworldStart(planet, player);
				return planet;
			}
		}
		return null;
	}
}
