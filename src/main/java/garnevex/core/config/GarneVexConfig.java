/*
 * Declares the mod's settings as three Forge config specs (common, client and startup) and exposes
 * each setting as a static handle that other code reads through get(). A single static initializer
 * builds the specs one after another. For each section it calls translation() and push(), then
 * chains comment, translation key, default and validator into each define call, then calls pop()
 * to close the section. Once the last section is closed, build() turns that builder into a spec. A
 * handle only yields values once the spec it came from has been loaded.
 */
package garnevex.core.config;

import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;

/**
 * Holds only static members and no instance state. Every handle below is static final and must be
 * assigned exactly once in the static block, so a new field left unassigned there will not
 * compile.
 */
public class GarneVexConfig
{

	/**
	 * Each of the three specs is its own object, and every handle belongs to exactly one of them.
	 * Reading a handle needs that particular spec loaded, not just any spec.
	 */
	public static final ForgeConfigSpec COMMON_CONFIG;

	/**
	 * Carries a single setting, the equalizer's maximum durability. It uses a spacetime_equalizer
	 * section just as the common spec does, but the paths don't collide because each spec keeps
	 * its own tree.
	 */
	public static final ForgeConfigSpec STARTUP_CONFIG;
	public static final ForgeConfigSpec CLIENT_CONFIG;

	public static final ForgeConfigSpec.BooleanValue MACHINES_DROP_ITEMS;
	public static final ForgeConfigSpec.BooleanValue CRATE_DROP_ITEMS;
	/**
	 * Ticks run at 20 a second, so the default of 100 is a 5 second cooldown.
	 */
	public static final ForgeConfigSpec.IntValue TRANSPORTER_COOLDOWN;
	public static final ForgeConfigSpec.IntValue CHUNKLOADER_RANGE;

	public static final ForgeConfigSpec.BooleanValue USE_DEFAULT_GENERATORS;
	public static final ForgeConfigSpec.BooleanValue USE_CRAFTING_GENERATOR;
	public static final ForgeConfigSpec.BooleanValue USE_SMELTING_GENERATOR;
	public static final ForgeConfigSpec.BooleanValue USE_SMITHING_GENERATOR;
	public static final ForgeConfigSpec.BooleanValue USE_DEFAULT_GENERATOR_CORRECTIONS;
	public static final ForgeConfigSpec.BooleanValue USE_DEFAULT_CRAFTING_CORRECTIONS;
	public static final ForgeConfigSpec.BooleanValue USE_DEFAULT_SMELTING_CORRECTIONS;
	public static final ForgeConfigSpec.BooleanValue USE_DEFAULT_SMITHING_CORRECTIONS;
	public static final ForgeConfigSpec.BooleanValue POST_DEFAULT_GENERATOR_EVENT;
	public static final ForgeConfigSpec.BooleanValue POST_SPECIAL_GENERATOR_EVENT;

	// Android
	public static final ForgeConfigSpec.BooleanValue ANDROID_TRANSFORMATION_DEATH;
	public static final ForgeConfigSpec.BooleanValue ANDROID_REMOVE_POTION_EFFECTS;
	/**
	 * Typed List<? extends String> to match what defineListAllowEmpty returns. Callers can read
	 * elements as String but cannot add through this type.
	 */
	public static final ForgeConfigSpec.ConfigValue<List<? extends String>> ANDROID_POTION_REMOVAL_BLACKLIST;
	public static final ForgeConfigSpec.IntValue ANDROID_RECHARGE_ON_RESPAWN;
	public static final ForgeConfigSpec.BooleanValue ANDROID_HURT_GLITCHING;

	// Gravitational Anomaly
	public static final ForgeConfigSpec.BooleanValue ANOMALY_BLOCK_ENTITIES;
	public static final ForgeConfigSpec.BooleanValue ANOMALY_FALLING_BLOCKS;
	public static final ForgeConfigSpec.BooleanValue ANOMALY_VANILLA_FLUIDS;
	public static final ForgeConfigSpec.BooleanValue ANOMALY_FORGE_FLUIDS;
	public static final ForgeConfigSpec.BooleanValue ANOMALY_BLOCK_DESTRUCTION;
	public static final ForgeConfigSpec.BooleanValue ANOMALY_GRAVITATION;
	public static final ForgeConfigSpec.IntValue ANOMALY_SCAN_BATCH_SIZE;
	public static final ForgeConfigSpec.IntValue ANOMALY_BLOCKS_PER_BATCH;
	public static final ForgeConfigSpec.IntValue ANOMALY_BATCH_TICK_RATE;
	public static final ForgeConfigSpec.IntValue ANOMALY_IDLE_SCAN_TICKS;
	public static final ForgeConfigSpec.IntValue ANOMALY_ENTITY_SCAN_RATE;
	public static final ForgeConfigSpec.IntValue ANOMALY_EQUALIZER_DAMAGE_RATE;

	public static final ForgeConfigSpec.BooleanValue ANOMALY_GENERATE;
	public static final ForgeConfigSpec.DoubleValue ANOMALY_SPAWN_CHANCE;
	/**
	 * Kept as raw "dimension=y" strings. This spec only checks their shape and never splits or
	 * parses them.
	 */
	public static final ForgeConfigSpec.ConfigValue<List<? extends String>> ANOMALY_SPAWN_LEVELS;

	public static final ForgeConfigSpec.ConfigValue<List<? extends String>> ANOMALY_DIMENSION_WHITELIST;
	public static final ForgeConfigSpec.ConfigValue<List<? extends String>> ANOMALY_DIMENSION_BLACKLIST;

	// Space-Time Equalizer
	public static final ForgeConfigSpec.BooleanValue EQUALIZER_DAMPEN_MOVEMENT;

	/**
	 * Filled from the startup builder near the end of the static block, not from the common
	 * builder that sets the fields around it.
	 */
	public static final ForgeConfigSpec.IntValue EQUALIZER_MAX_DURABILITY;

	// Gravitational Stabilizer
	public static final ForgeConfigSpec.IntValue STABILIZER_ENERGY_CAPACITY;
	public static final ForgeConfigSpec.IntValue STABILIZER_BASE_ENERGY_PER_TICK;
	public static final ForgeConfigSpec.IntValue STABILIZER_MAX_ENERGY_PER_TICK;
	public static final ForgeConfigSpec.IntValue STABILIZER_RESCAN_RATE;

	// Starmap
	public static final ForgeConfigSpec.DoubleValue STARMAP_NAME_PREFIX_CHANCE;
	public static final ForgeConfigSpec.DoubleValue STARMAP_NAME_SUFFIX_CHANCE;
	public static final ForgeConfigSpec.IntValue STARMAP_MIN_STARS;
	public static final ForgeConfigSpec.IntValue STARMAP_MAX_STARS;
	public static final ForgeConfigSpec.IntValue STARMAP_MIN_PLANETS;
	public static final ForgeConfigSpec.IntValue STARMAP_MAX_PLANETS;
	public static final ForgeConfigSpec.IntValue STARMAP_QUADRANT_COUNT;
	public static final ForgeConfigSpec.BooleanValue STARMAP_PVP;

	// Mad Scientist village house
	public static final ForgeConfigSpec.BooleanValue MAD_SCIENTIST_HOUSE;
	public static final ForgeConfigSpec.IntValue MAD_SCIENTIST_HOUSE_WEIGHT;

	// Rogue Androids
	public static final ForgeConfigSpec.DoubleValue ROGUE_ANDROID_SPAWN_CHANCE;
	public static final ForgeConfigSpec.DoubleValue ROGUE_ANDROID_LEGENDARY_CHANCE;
	public static final ForgeConfigSpec.IntValue ROGUE_ANDROID_MAX_PER_CHUNK;
	public static final ForgeConfigSpec.BooleanValue ROGUE_ANDROID_DROPS;
	public static final ForgeConfigSpec.BooleanValue ROGUE_ANDROID_DROP_WEAPONS;

	// Fusion Reactor
	public static final ForgeConfigSpec.IntValue FUSION_ENERGY_CAPACITY;
	public static final ForgeConfigSpec.IntValue FUSION_MATTER_CAPACITY;
	public static final ForgeConfigSpec.IntValue FUSION_MAX_ANOMALY_DISTANCE;
	public static final ForgeConfigSpec.IntValue FUSION_STRUCTURE_CHECK_DELAY;
	public static final ForgeConfigSpec.IntValue FUSION_ENERGY_PER_TICK;
	public static final ForgeConfigSpec.DoubleValue FUSION_MATTER_DRAIN_PER_TICK;

	public static final ForgeConfigSpec.BooleanValue ANOMALY_SOUND;
	public static final ForgeConfigSpec.BooleanValue ANOMALY_DEBUG_SCAN_WIREFRAME;

	// Android HUD
	public static final ForgeConfigSpec.BooleanValue ANDROID_HIDE_VANILLA_HUD;
	public static final ForgeConfigSpec.DoubleValue ANDROID_HUD_BACKGROUND_OPACITY;
	/**
	 * The three position handles are validated by defineEnum against the constants of
	 * AndroidHudPosition, so a name that is not one of them fails validation.
	 */
	public static final ForgeConfigSpec.EnumValue<AndroidHudPosition> ANDROID_HUD_STATS_POSITION;
	public static final ForgeConfigSpec.EnumValue<AndroidHudPosition> ANDROID_HUD_TILES_POSITION;
	public static final ForgeConfigSpec.EnumValue<AndroidHudPosition> ANDROID_HUD_MINIMAP_POSITION;
	/**
	 * Stored as hex text that may carry a leading #, so reading it as a colour means dropping an
	 * optional # before parsing six hex digits.
	 */
	public static final ForgeConfigSpec.ConfigValue<String> ANDROID_HUD_COLOR;
	public static final ForgeConfigSpec.DoubleValue ANDROID_HUD_OPACITY;
	public static final ForgeConfigSpec.BooleanValue ANDROID_HUD_MOVEMENT;
	public static final ForgeConfigSpec.BooleanValue ACCURATE_TRANSPORTER;

	public static final ForgeConfigSpec.BooleanValue MATTER_ANALYZER_VENT_PARTICLES;
	public static final ForgeConfigSpec.BooleanValue MATTER_REPLICATOR_ITEM_PARTICLES;
	public static final ForgeConfigSpec.BooleanValue MATTER_REPLICATOR_VENT_PARTICLES;
	public static final ForgeConfigSpec.BooleanValue PATTERN_STORAGE_VENT_PARTICLES;

	/**
	 * Digits after the decimal point for formatted numbers, 0 to 6 each. These four carry no
	 * comment text, so the translation key is their only label.
	 */
	public static final ForgeConfigSpec.IntValue MATTER_DECIMALS;
	public static final ForgeConfigSpec.IntValue POWER_DECIMALS;
	public static final ForgeConfigSpec.IntValue PERCENT_DECIMALS;
	public static final ForgeConfigSpec.IntValue TIME_DECIMALS;

	/**
	 * Runs once, when the class is first initialized. Every handle is assigned here in the order
	 * its builder defines it, and the specs are built in the order common, client, startup.
	 */
	static
	{
		// translation() and comment() set pending metadata that the next push() or define() picks
		// up. That is why each chain calls them before its define.
		var common = new ForgeConfigSpec.Builder();

		// push opens a named table, and the keys defined after it land inside it (this one becomes
		// machines.machinesDropItems). Each push here is matched by a pop before the next section
		// opens; a missing pop would nest every later key one level deeper.
		common.translation("garnevex.configuration.machines").push("machines");

		MACHINES_DROP_ITEMS = common
				.comment("Whether machines drop their inventory when broken")
				.translation("garnevex.configuration.machines.machinesDropItems")
				.define("machinesDropItems", true);

		CRATE_DROP_ITEMS = common
				.comment("Whether Tritanium Crates drop their inventory when broken")
				.translation("garnevex.configuration.machines.crateDropItems")
				.define("crateDropItems", false);

		// defineInRange with int arguments yields an IntValue and attaches a range check. Values
		// outside the range fail validation when the file is loaded.
		TRANSPORTER_COOLDOWN = common
				.comment("Transporter cooldown in ticks")
				.translation("garnevex.configuration.machines.transporterCooldown")
				.defineInRange("transporterCooldown", 100, 0, Integer.MAX_VALUE);

		// Radius bounded to 0 to 32 chunks, and 0 is inside the range.
		CHUNKLOADER_RANGE = common
				.comment("Maximum radius in chunks of the Chunkloader")
				.translation("garnevex.configuration.machines.chunkloaderRange")
				.defineInRange("chunkloaderRange", 5, 0, 32);

		common.pop();

		// Android
		common.translation("garnevex.configuration.android").push("android");

		// define with a boolean default yields a BooleanValue. The same pattern repeats for every
		// on/off setting below.
		ANDROID_TRANSFORMATION_DEATH = common
				.comment("Should the player die after the Android transformation")
				.translation("garnevex.configuration.android.transformationDeath")
				.define("transformationDeath", true);

		ANDROID_REMOVE_POTION_EFFECTS = common
				.comment("Remove all potion effects while an Android")
				.translation("garnevex.configuration.android.removePotionEffects")
				.define("removePotionEffects", true);

		// The validator only checks that each element is a String, so an id without a namespace
		// passes as well. An empty list, which is the default, is accepted.
		ANDROID_POTION_REMOVAL_BLACKLIST = common
				.comment("Effect ids that are not removed from Androids. Example: minecraft:wither")
				.translation("garnevex.configuration.android.potionRemovalBlacklist")
				.defineListAllowEmpty("potionRemovalBlacklist", List.of(), o -> o instanceof String);

		// The default of 64,000 sits far below the Integer.MAX_VALUE ceiling of 2,147,483,647.
		ANDROID_RECHARGE_ON_RESPAWN = common
				.comment("Android energy is topped up to this amount on respawn")
				.translation("garnevex.configuration.android.rechargeOnRespawn")
				.defineInRange("rechargeOnRespawn", 64_000, 0, Integer.MAX_VALUE);

		ANDROID_HURT_GLITCHING = common
				.comment("Show the glitch effect when an Android is hurt")
				.translation("garnevex.configuration.android.hurtGlitching")
				.define("hurtGlitching", true);

		common.pop();

		common.translation("garnevex.configuration.gravitational_anomaly").push("gravitational_anomaly");

		ANOMALY_BLOCK_ENTITIES = common
				.comment("Should the blocks drop entities or be directly consumed when destroyed by the gravitational anomaly")
				.translation("garnevex.configuration.gravitational_anomaly.blockEntities")
				.define("blockEntities", true);

		ANOMALY_FALLING_BLOCKS = common
				.comment("Should blocks be turned into falling blocks when broken")
				.translation("garnevex.configuration.gravitational_anomaly.fallingBlocks")
				.define("fallingBlocks", true);

		ANOMALY_VANILLA_FLUIDS = common
				.comment("Should vanilla fluid block such as water and lava be consumed by the anomaly")
				.translation("garnevex.configuration.gravitational_anomaly.vanillaFluids")
				.define("vanillaFluids", true);

		ANOMALY_FORGE_FLUIDS = common
				.comment("Should other mod fluid blocks be consumed by the anomaly")
				.translation("garnevex.configuration.gravitational_anomaly.modFluids")
				.define("modFluids", true);

		ANOMALY_BLOCK_DESTRUCTION = common
				.comment("Should the gravitational anomaly destroy blocks")
				.translation("garnevex.configuration.gravitational_anomaly.blockDestruction")
				.define("blockDestruction", true);

		ANOMALY_GRAVITATION = common
				.comment("Should the gravitational entity pull entities towards it")
				.translation("garnevex.configuration.gravitational_anomaly.gravitationalPull")
				.define("gravitationalPull", true);

		// The minimum of 1 keeps the sweep moving forward every tick. Doubling the batch to 256
		// would halve the roughly 56-tick sweep of a radius 12 sphere to about 28 ticks.
		ANOMALY_SCAN_BATCH_SIZE = common
				.comment(
						"How many blocks the anomaly checks per tick while sweeping its array.",
						"The anomaly divides its full sphere into a distance sorted array.",
						"For example, a sphere of radius 12 contains ~7200 positions;",
						"at 128 checks/tick that is ~56 ticks (~2.8s) per full sweep.",
						"Higher = faster sweeps but more block lookups aka more CPU usage."
				)
				.translation("garnevex.configuration.gravitational_anomaly.scanBatchSize")
				.defineInRange("scanBatchSize", 128, 1, Integer.MAX_VALUE);

		// This value and batchTickRate together set the breaking pace. With the defaults of 1
		// block every 4 ticks that is 5 blocks a second. The range admits 0 here, while
		// batchTickRate starts at 1.
		ANOMALY_BLOCKS_PER_BATCH = common
				.comment("How many blocks the anomaly breaks each time the break batch runs.")
				.translation("garnevex.configuration.gravitational_anomaly.blocksPerBatch")
				.defineInRange("blocksPerBatch", 1, 0, Integer.MAX_VALUE);

		ANOMALY_BATCH_TICK_RATE = common
				.comment("How often (in ticks) the anomaly runs a break batch.")
				.translation("garnevex.configuration.gravitational_anomaly.batchTickRate")
				.defineInRange("batchTickRate", 4, 1, Integer.MAX_VALUE);

		// 0 is in range, which means no wait between an empty sweep and the next one.
		ANOMALY_IDLE_SCAN_TICKS = common
				.comment(
						"How many ticks the anomaly waits before re-scanning after a full sweep found nothing to break.",
						"Default 60 (~3 seconds). Reduces CPU when the anomaly has consumed all nearby blocks."
				)
				.translation("garnevex.configuration.gravitational_anomaly.idleScanTicks")
				.defineInRange("idleScanTicks", 60, 0, Integer.MAX_VALUE);

		// The default of 10 ticks means two entity rescans a second. The range starts at 1, so a
		// zero interval cannot be configured.
		ANOMALY_ENTITY_SCAN_RATE = common
				.comment(
						"How often (in ticks) the anomaly rescans for nearby entities. Force is still applied every tick.",
						"Higher values reduce CPU cost at the expense of slightly delayed pickup of newly entered entities."
				)
				.translation("garnevex.configuration.gravitational_anomaly.entityScanRate")
				.defineInRange("entityScanRate", 10, 1, Integer.MAX_VALUE);

		// Works together with the startup maxDurability. At 240 durability losing 1 point every
		// 200 ticks, the item lasts 48,000 ticks, which is 2,400 seconds or 40 minutes.
		ANOMALY_EQUALIZER_DAMAGE_RATE = common
				.comment("How often (in ticks) an equipped Space-Time Equalizer loses 1 durability while resisting an anomaly. Set to 0 to disable durability drain.")
				.translation("garnevex.configuration.gravitational_anomaly.equalizerDamageRate")
				.defineInRange("equalizerDamageRate", 200, 0, Integer.MAX_VALUE);

		common.pop();

		// World Generation
		common.translation("garnevex.configuration.world_gen").push("world_gen");

		// A second push inside world_gen, so these keys resolve as
		// world_gen.gravitational_anomaly.*. That path is separate from the top-level
		// gravitational_anomaly section defined above.
		common.translation("garnevex.configuration.world_gen.gravitational_anomaly").push("gravitational_anomaly");

		ANOMALY_GENERATE = common
				.comment("Generate Gravitational Anomalies in the world")
				.translation("garnevex.configuration.world_gen.gravitational_anomaly.generate")
				.define("generate", true);

		// A double range of 0 to 1. The default of 0.005 works out to about one anomaly per 200
		// chunks.
		ANOMALY_SPAWN_CHANCE = common
				.comment("Spawn Chance of Gravity Anomaly per chunk")
				.translation("garnevex.configuration.world_gen.gravitational_anomaly.spawnChance")
				.defineInRange("spawnChance", 0.005, 0, 1);

		// matches() must cover the whole string. "minecraft:the_nether=40" and
		// "minecraft:overworld=-20" pass. "Minecraft:overworld=40" fails on the capital letter,
		// and "minecraft:overworld=4.5" fails because only an optional minus sign and digits may
		// follow the =.
		ANOMALY_SPAWN_LEVELS = common
				.comment(
						"Spawn Y level of the Gravity Anomaly per dimension, as dimension=y",
						"(example: minecraft:the_nether=40). Without an entry the dimension's sea level is used.",
						"The anomaly spawns 4 to 63 blocks above that level."
				)
				.translation("garnevex.configuration.world_gen.gravitational_anomaly.spawnLevels")
				.defineListAllowEmpty("spawnLevels", List.of(),
						o -> o instanceof String s && s.matches("[a-z0-9_.\\-]+:[a-z0-9_./\\-]+=-?\\d+"));

		// The default is not empty: it names the overworld and the nether. Other dimensions are
		// left out until this list is edited or cleared. Elements are only checked to be strings.
		ANOMALY_DIMENSION_WHITELIST = common
				.comment("Gravitational Anomaly dimension whitelist (empty = every dimension not blacklisted)")
				.translation("garnevex.configuration.world_gen.gravitational_anomaly.whitelist")
				.defineListAllowEmpty("whitelist", List.of("minecraft:the_nether", "minecraft:overworld"), o -> o instanceof String);

		ANOMALY_DIMENSION_BLACKLIST = common
				.comment("Gravitational Anomaly dimension blacklist")
				.translation("garnevex.configuration.world_gen.gravitational_anomaly.blacklist")
				.defineListAllowEmpty("blacklist", List.of(), o -> o instanceof String);

		// Two pops in a row: the first closes the inner gravitational_anomaly table and the second
		// closes world_gen. Dropping either one would push spacetime_equalizer under the wrong
		// parent.
		common.pop();

		common.pop();

		// Space-Time Equalizer
		common.translation("garnevex.configuration.spacetime_equalizer").push("spacetime_equalizer");

		EQUALIZER_DAMPEN_MOVEMENT = common
				.comment("When true, wearing the Space-Time Equalizer reduces the player's movement speed")
				.translation("garnevex.configuration.spacetime_equalizer.dampenMovement")
				.define("dampenMovement", true);

		common.pop();

		// Gravitational Stabilizer
		common.translation("garnevex.configuration.gravitational_stabilizer").push("gravitational_stabilizer");

		// At the maximum draw of 2,000 FE/t a full 250,000 FE store lasts 125 ticks, or 6.25
		// seconds, with no input. At the base draw of 200 FE/t it lasts 1,250 ticks, or 62.5
		// seconds.
		STABILIZER_ENERGY_CAPACITY = common
				.comment("Maximum FE stored by the gravitational stabilizer.")
				.translation("garnevex.configuration.gravitational_stabilizer.energyCapacity")
				.defineInRange("energyCapacity", 250_000, 1, Integer.MAX_VALUE);

		// The base and maximum draw are each checked only against their own range. The spec does
		// not compare the two, so whatever pair is configured is what readers get.
		STABILIZER_BASE_ENERGY_PER_TICK = common
				.comment("FE/t consumed at minimum anomaly stress (stress = 0%).")
				.translation("garnevex.configuration.gravitational_stabilizer.baseEnergyPerTick")
				.defineInRange("baseEnergyPerTick", 200, 0, Integer.MAX_VALUE);

		STABILIZER_MAX_ENERGY_PER_TICK = common
				.comment("FE/t consumed at maximum anomaly stress (stress = 100%).")
				.translation("garnevex.configuration.gravitational_stabilizer.maxEnergyPerTick")
				.defineInRange("maxEnergyPerTick", 2000, 0, Integer.MAX_VALUE);

		// The default of 40 ticks means a beam rescan every 2 seconds. The minimum of 1 rescans
		// every tick.
		STABILIZER_RESCAN_RATE = common
				.comment("How often (in ticks) the stabilizer re-scans the beam length for obstructions. Default 40 (~2s). Lower = more responsive, higher = cheaper.")
				.translation("garnevex.configuration.gravitational_stabilizer.rescanRate")
				.defineInRange("rescanRate", 40, 1, Integer.MAX_VALUE);

		common.pop();

		// Starmap
		common.translation("garnevex.configuration.starmap").push("starmap");

		// Double range with explicit 1.0, 0.0, 1.0, so the default of 1.0 always adds a prefix.
		STARMAP_NAME_PREFIX_CHANCE = common
				.comment("The chance of adding a prefix to a Star System's name")
				.translation("garnevex.configuration.starmap.namePrefixChance")
				.defineInRange("namePrefixChance", 1.0, 0.0, 1.0);

		// The int literals 0 and 1 widen to double because the default 0.8 selects the double
		// overload of defineInRange.
		STARMAP_NAME_SUFFIX_CHANCE = common
				.comment("The chance of adding a suffix to a Star System's name")
				.translation("garnevex.configuration.starmap.nameSuffixChance")
				.defineInRange("nameSuffixChance", 0.8, 0, 1);

		// The minimum and maximum star counts are validated on their own, each from 0 to 512,000.
		// The defaults 2,048 and 2,304 leave a spread of 256 stars.
		STARMAP_MIN_STARS = common
				.comment("The minimum amount of stars in a galaxy")
				.translation("garnevex.configuration.starmap.minStarCount")
				.defineInRange("minStarCount", 2048, 0, 512_000);

		STARMAP_MAX_STARS = common
				.comment("The maximum amount of stars in a galaxy")
				.translation("garnevex.configuration.starmap.maxStarCount")
				.defineInRange("maxStarCount", 2304, 0, 512_000);

		// Planet counts per system share the range 0 to 8 and, like the star counts, are not
		// compared with each other.
		STARMAP_MIN_PLANETS = common
				.comment("The minimum amount of planets per star system")
				.translation("garnevex.configuration.starmap.minPlanetCount")
				.defineInRange("minPlanetCount", 1, 0, 8);

		STARMAP_MAX_PLANETS = common
				.comment("The maximum amount of planets per star system")
				.translation("garnevex.configuration.starmap.maxPlanetCount")
				.defineInRange("maxPlanetCount", 4, 0, 8);

		// The count is cubed, so the range 1 to 6 gives 1 to 216 quadrants. The default of 3 gives
		// 27.
		STARMAP_QUADRANT_COUNT = common
				.comment("The amount of quadrants the galaxy is divided into, cubed (3: 27).")
				.translation("garnevex.configuration.starmap.quadrantCount")
				.defineInRange("quadrantCount", 3, 1, 6);

		STARMAP_PVP = common
				.comment("Can players attack other players' planets (NPC planets can always be attacked)?")
				.translation("garnevex.configuration.starmap.pvp")
				.define("pvp", true);

		common.pop();

		// Village structures
		common.translation("garnevex.configuration.village").push("village");

		MAD_SCIENTIST_HOUSE = common
				.comment("Do villages get the Mad Scientist's house (1.12.2 MadScientistHouse)?")
				.translation("garnevex.configuration.village.madScientistHouse")
				.define("madScientistHouse", true);

		// Weight bounded from 1 to 20, so the range itself cannot switch the house off.
		// madScientistHouse is the switch for that.
		MAD_SCIENTIST_HOUSE_WEIGHT = common
				.comment("How common the house is among a village's houses (vanilla houses mostly have 2; read when the server starts)")
				.translation("garnevex.configuration.village.madScientistHouseWeight")
				.defineInRange("madScientistHouseWeight", 2, 1, 20);

		common.pop();

		// Rogue Androids
		common.translation("garnevex.configuration.rogue_android").push("rogue_android");

		// The default of 0.1 lets about one attempt in ten go ahead.
		ROGUE_ANDROID_SPAWN_CHANCE = common
				.comment(
						"Chance (0-1) that a natural spawn attempt for a rogue android goes ahead.",
						"How often they spawn at all: biome modifier data/garnevex/neoforge/biome_modifier/rogue_androids.json."
				)
				.translation("garnevex.configuration.rogue_android.spawnChance")
				.defineInRange("spawnChance", 0.1, 0, 1);

		ROGUE_ANDROID_LEGENDARY_CHANCE = common
				.comment("Chance (0-1) per android level that a rogue android is legendary.")
				.translation("garnevex.configuration.rogue_android.legendarySpawnChance")
				.defineInRange("legendarySpawnChance", 0.03, 0, 1);

		// Bounded from 0 to 64 per chunk.
		ROGUE_ANDROID_MAX_PER_CHUNK = common
				.comment("Natural spawns stop when a chunk has more rogue androids than this.")
				.translation("garnevex.configuration.rogue_android.maxPerChunk")
				.defineInRange("maxPerChunk", 4, 0, 64);

		ROGUE_ANDROID_DROPS = common
				.comment("Do rogue androids drop items (parts, energy packs, weapons)?")
				.translation("garnevex.configuration.rogue_android.drops")
				.define("drops", true);

		ROGUE_ANDROID_DROP_WEAPONS = common
				.comment("Do ranged rogue androids sometimes drop their weapon?")
				.translation("garnevex.configuration.rogue_android.dropWeapons")
				.define("dropWeapons", true);

		common.pop();

		// Fusion Reactor
		common.translation("garnevex.configuration.fusion_reactor").push("fusion_reactor");

		// The default of 100,000,000 FE fits inside an int, whose ceiling of 2,147,483,647 is also
		// the range limit.
		FUSION_ENERGY_CAPACITY = common
				.comment("How much energy (FE) the Fusion Reactor Controller can hold.")
				.translation("garnevex.configuration.fusion_reactor.energyCapacity")
				.defineInRange("energyCapacity", 100_000_000, 1, Integer.MAX_VALUE);

		FUSION_MATTER_CAPACITY = common
				.comment("How much matter the Fusion Reactor Controller can hold.")
				.translation("garnevex.configuration.fusion_reactor.matterCapacity")
				.defineInRange("matterCapacity", 2048, 1, Integer.MAX_VALUE);

		// With the default of 3 the divisor is 4, so the anomaly at distance 0 gives efficiency
		// 1.0, at distance 1 gives 0.75 and at distance 3 gives 0.25. Setting 0 leaves only
		// distance 0, at full efficiency.
		FUSION_MAX_ANOMALY_DISTANCE = common
				.comment(
						"The maximum distance of the anomaly from the centre of the reactor ring, along the ring's axis.",
						"Efficiency is 1 - distance / (maxAnomalyDistance + 1)."
				)
				.translation("garnevex.configuration.fusion_reactor.maxAnomalyDistance")
				.defineInRange("maxAnomalyDistance", 3, 0, 64);

		FUSION_STRUCTURE_CHECK_DELAY = common
				.comment("The time delay (ticks) between each structure check.")
				.translation("garnevex.configuration.fusion_reactor.structureCheckDelay")
				.defineInRange("structureCheckDelay", 40, 1, Integer.MAX_VALUE);

		// Scaled by efficiency before the strength factor. At distance 1 with the defaults, 2,048
		// × 0.75 = 1,536 FE/t.
		FUSION_ENERGY_PER_TICK = common
				.comment(
						"The energy output (FE/t) at 100% efficiency, multiplied by the anomaly's strength (log of its mass x 10).",
						"1.12.2's config default; the controller's own constant (9048) was never used."
				)
				.translation("garnevex.configuration.fusion_reactor.energyPerTick")
				.defineInRange("energyPerTick", 2048, 0, Integer.MAX_VALUE);

		// A fractional rate, so drain builds up across ticks. At 0.0125 and a strength factor of
		// 1, one whole unit goes after 80 ticks. The only upper limit is Double.MAX_VALUE.
		FUSION_MATTER_DRAIN_PER_TICK = common
				.comment(
						"Matter drained per tick, multiplied by the anomaly's strength like the output. Whole units are removed",
						"once enough has added up."
				)
				.translation("garnevex.configuration.fusion_reactor.matterDrainPerTick")
				.defineInRange("matterDrainPerTick", 0.0125, 0, Double.MAX_VALUE);

		common.pop();

		// Matter Values
		common.translation("garnevex.configuration.matter_values").push("matter_values");

		// The generator and correction switches below mostly have no comment text, so their
		// translation key is their only label.
		USE_DEFAULT_GENERATORS = common
				.comment("Use the built-in matter value generators")
				.translation("garnevex.configuration.matter_values.useDefaultGenerators")
				.define("useDefaultGenerators", true);

		USE_CRAFTING_GENERATOR = common
				.translation("garnevex.configuration.matter_values.useCraftingGenerator")
				.define("useCraftingGenerator", true);

		USE_SMELTING_GENERATOR = common
				.translation("garnevex.configuration.matter_values.useSmeltingGenerator")
				.define("useSmeltingGenerator", true);

		USE_SMITHING_GENERATOR = common
				.translation("garnevex.configuration.matter_values.useSmithingGenerator")
				.define("useSmithingGenerator", true);

		USE_DEFAULT_GENERATOR_CORRECTIONS = common
				.translation("garnevex.configuration.matter_values.useDefaultGeneratorCorrections")
				.define("useDefaultGeneratorCorrections", true);

		USE_DEFAULT_CRAFTING_CORRECTIONS = common
				.translation("garnevex.configuration.matter_values.useDefaultCraftingCorrections")
				.define("useDefaultCraftingCorrections", true);

		USE_DEFAULT_SMELTING_CORRECTIONS = common
				.translation("garnevex.configuration.matter_values.useDefaultSmeltingCorrections")
				.define("useDefaultSmeltingCorrections", true);

		USE_DEFAULT_SMITHING_CORRECTIONS = common
				.translation("garnevex.configuration.matter_values.useDefaultSmithingCorrections")
				.define("useDefaultSmithingCorrections", true);

		POST_DEFAULT_GENERATOR_EVENT = common
				.comment("Post the default generator registration event")
				.translation("garnevex.configuration.matter_values.postDefaultGeneratorEvent")
				.define("postDefaultGeneratorEvent", true);

		POST_SPECIAL_GENERATOR_EVENT = common
				.comment("Post the special generator registration event")
				.translation("garnevex.configuration.matter_values.postSpecialGeneratorEvent")
				.define("postSpecialGeneratorEvent", true);

		common.pop();

		// Freezes the common spec once every common section has been popped. The client builder
		// below starts fresh and shares nothing with this one.
		COMMON_CONFIG = common.build();

		// Client

		var client = new ForgeConfigSpec.Builder();

		// A separate builder, so these keys belong only to CLIENT_CONFIG, even where a section
		// name such as gravitational_anomaly also appears in the common spec.
		client.translation("garnevex.configuration.rendering").push("rendering");

		ACCURATE_TRANSPORTER = client
				.comment("Render the transporter effect accurately (more expensive)")
				.translation("garnevex.configuration.rendering.accurateTransporter")
				.define("accurateTransporter", true);

		MATTER_ANALYZER_VENT_PARTICLES = client
				.translation("garnevex.configuration.rendering.matterAnalyzerVentParticles")
				.define("matterAnalyzerVentParticles", true);

		MATTER_REPLICATOR_ITEM_PARTICLES = client
				.translation("garnevex.configuration.rendering.matterReplicatorItemParticles")
				.define("matterReplicatorItemParticles", true);

		MATTER_REPLICATOR_VENT_PARTICLES = client
				.translation("garnevex.configuration.rendering.matterReplicatorVentParticles")
				.define("matterReplicatorVentParticles", true);

		PATTERN_STORAGE_VENT_PARTICLES = client
				.translation("garnevex.configuration.rendering.patternStorageVentParticles")
				.define("patternStorageVentParticles", true);

		client.pop();

		client.translation("garnevex.configuration.android_hud").push("android_hud");

		ANDROID_HIDE_VANILLA_HUD = client
				.comment("Hide the vanilla health bar (and food/air bars when a perk replaces them) for Androids")
				.translation("garnevex.configuration.android_hud.hideVanillaHud")
				.define("hideVanillaHud", true);

		// The default of 0.0 draws no background box at all, and 1.0 draws a fully opaque one.
		ANDROID_HUD_BACKGROUND_OPACITY = client
				.comment("Opacity of the black box behind each Android HUD element (0 = none, as in 1.12.2)")
				.translation("garnevex.configuration.android_hud.backgroundOpacity")
				.defineInRange("backgroundOpacity", 0.0, 0, 1);

		ANDROID_HUD_STATS_POSITION = client
				.comment("Where the health / battery / speed panel is")
				.translation("garnevex.configuration.android_hud.statsPosition")
				.defineEnum("statsPosition", AndroidHudPosition.TOP_LEFT);

		ANDROID_HUD_TILES_POSITION = client
				.comment("Where the bionic part and perk tiles are")
				.translation("garnevex.configuration.android_hud.tilesPosition")
				.defineEnum("tilesPosition", AndroidHudPosition.TOP_RIGHT);

		ANDROID_HUD_MINIMAP_POSITION = client
				.comment("Where the minimap is")
				.translation("garnevex.configuration.android_hud.minimapPosition")
				.defineEnum("minimapPosition", AndroidHudPosition.BOTTOM_LEFT);

		// The default "a9e2fb" passes its own validator. "#A9E2FB" also passes, while the
		// three-digit "#fff" and the eight-digit "a9e2fb80" fail because exactly six hex digits
		// are required.
		ANDROID_HUD_COLOR = client
				.comment("HUD colour as hex RRGGBB (1.12.2 default a9e2fb, holo blue)")
				.translation("garnevex.configuration.android_hud.color")
				.define("color", "a9e2fb", o -> o instanceof String str && str.matches("#?[0-9a-fA-F]{6}"));

		// Bounded from 0 to 1, with a default of 1.0 for full opacity.
		ANDROID_HUD_OPACITY = client
				.comment("HUD opacity. 1.12.2 used 0.5 with additive drawing; drawing here is alpha blended, so 1.0 gives the same brightness")
				.translation("garnevex.configuration.android_hud.opacity")
				.defineInRange("opacity", 1.0, 0, 1);

		ANDROID_HUD_MOVEMENT = client
				.comment("The HUD sways a little as you turn your head (1.12.2 hud_movement)")
				.translation("garnevex.configuration.android_hud.movement")
				.define("movement", true);

		client.pop();

		// This sound toggle lives in the client spec. The anomaly's behaviour settings live in the
		// common spec.
		client.translation("garnevex.configuration.gravitational_anomaly").push("gravitational_anomaly");

		ANOMALY_SOUND = client
				.comment("Should the gravitational anomaly have sound?")
				.translation("garnevex.configuration.gravitational_anomaly.sound")
				.define("sound", true);

		client.pop();

		client.translation("garnevex.configuration.debug").push("debug");

		// Defaults to off, unlike most toggles in this class.
		ANOMALY_DEBUG_SCAN_WIREFRAME = client
				.comment("Draw wireframe spheres for each scan band radius around every loaded anomaly. Client-side debug only.")
				.translation("garnevex.configuration.debug.anomalyScanWireframe")
				.define("anomalyScanWireframe", false);

		client.pop();

		// Text decimal places

		client.translation("garnevex.configuration.text").push("text");

		// These one-line chains skip comment() but still set a translation key before each define.
		// The key must come first, or it would attach to the following entry instead.
		MATTER_DECIMALS = client.translation("garnevex.configuration.text.matterDecimals").defineInRange("matterDecimals", 1, 0, 6);
		POWER_DECIMALS = client.translation("garnevex.configuration.text.powerDecimals").defineInRange("powerDecimals", 1, 0, 6);
		PERCENT_DECIMALS = client.translation("garnevex.configuration.text.percentDecimals").defineInRange("percentDecimals", 1, 0, 6);
		TIME_DECIMALS = client.translation("garnevex.configuration.text.timeDecimals").defineInRange("timeDecimals", 1, 0, 6);

		client.pop();

		// Built only after the text section is popped, so every client table is closed before the
		// spec is frozen.
		CLIENT_CONFIG = client.build();

		// A third builder for settings its own comments mark as needing a restart. It is kept
		// apart from the common and client specs.
		var startup = new ForgeConfigSpec.Builder();

		startup.translation("garnevex.configuration.spacetime_equalizer").push("spacetime_equalizer");

		// The range starts at 1, so durability can't be set to zero.
		EQUALIZER_MAX_DURABILITY = startup
				.comment("Maximum durability of the Space-Time Equalizer (default 240 = ~40 min continuous use near an anomaly at the default drain rate). Needs a restart.")
				.translation("garnevex.configuration.spacetime_equalizer.maxDurability")
				.defineInRange("maxDurability", 240, 1, Integer.MAX_VALUE);

		startup.pop();

		// The last spec to be built. After this line every static final handle in the class has
		// been assigned.
		STARTUP_CONFIG = startup.build();
	}
}
