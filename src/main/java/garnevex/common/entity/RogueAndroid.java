/*
 * Forms the base of hostile androids. It stores a synced level (0–3), a legendary flag and a visor
 * colour, and derives health, size and a coloured name from them. Spawn setup rolls the level and
 * legendary flag, then calls setAndroidLevel, which subclasses extend through onLevelSet. Loading
 * restores the synced values and calls onLevelSet again without recomputing health or name.
 * Targeting, an optional patrol path that advances point by point, the natural-spawn limit and
 * part drops are shared here.
 */
package garnevex.common.entity;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.EnumSet;
import java.util.List;

import javax.annotation.Nullable;

import garnevex.core.android.api.ICapabilityAndroid;
import garnevex.core.compat.CustomData;
import garnevex.core.compat.DataComponents;
import garnevex.core.compat.NbtCompat;
import garnevex.core.config.GarneVexConfig;
import garnevex.registry.AttachmentRegistry;
import garnevex.registry.ItemRegistry;
import garnevex.registry.SoundRegistry;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.util.DefaultRandomPos;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class RogueAndroid extends Monster {

	/**
	 * Synced to clients; the defaults are set in m_8097_, and the values are saved in m_7380_.
	 */
	private static final EntityDataAccessor<Integer> LEVEL = SynchedEntityData.m_135353_(RogueAndroid.class, EntityDataSerializers.f_135028_);
	private static final EntityDataAccessor<Boolean> LEGENDARY = SynchedEntityData.m_135353_(RogueAndroid.class, EntityDataSerializers.f_135035_);
	private static final EntityDataAccessor<Integer> VISOR = SynchedEntityData.m_135353_(RogueAndroid.class, EntityDataSerializers.f_135028_);
	/**
	 * Loaded lazily on first use and shared by every instance.
	 */
	private static List<String> names;
	@Nullable
	private BlockPos spawnerPos;
	private List<BlockPos> path = List.of();
	/**
	 * Only pathIndex is saved; after a load, path is empty and pathRange is 0 until setPath is
	 * called again.
	 */
	private int pathIndex;
	private int pathRange;

	protected RogueAndroid(EntityType<? extends RogueAndroid> type, Level level) {
		super(type, level);
	}

	public static AttributeSupplier.Builder createAttributes() {
		return Monster.m_33035_()
				.m_22268_(Attributes.f_22276_, 64.0)
				.m_22268_(Attributes.f_22277_, 24.0);
	}

	@Override
	protected void m_8097_() {
		super.m_8097_();
		f_19804_.m_135372_(LEVEL, 0);
		f_19804_.m_135372_(LEGENDARY, false);
		f_19804_.m_135372_(VISOR, -1);
	}

	@Nullable
	@Override
	public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType reason, @Nullable SpawnGroupData spawnData, @Nullable CompoundTag spawnTag) {
		spawnData = super.m_6518_(level, difficulty, reason, spawnData, spawnTag);
		var random = m_217043_();
		// The random draw is scaled by 1 + difficulty × 0.25, made positive, clamped to 0–3 and
		// truncated. For example, a draw of 1.2 at difficulty 2 gives 1.8, which is level 1.
		int androidLevel = (int) Mth.m_14008_(Math.abs(random.m_188583_() * (1 + level.m_46791_().m_19028_() * 0.25)), 0, 3);
		// The chance grows with level; at level 0 the threshold is 0.
		boolean legendary = random.m_188500_() < GarneVexConfig.ROGUE_ANDROID_LEGENDARY_CHANCE.get() * androidLevel;
		setAndroidLevel(androidLevel, legendary);
		// Equipment is rolled after the level is set, so subclass weapon choice sees the new level
		// and legendary flag.
		m_213945_(random, difficulty);
		m_213946_(random, difficulty);
		return spawnData;
	}

	public void setAndroidLevel(int androidLevel, boolean legendary) {
		f_19804_.m_135381_(LEVEL, androidLevel);
		f_19804_.m_135381_(LEGENDARY, legendary);
		// ARGB colours per level; legendary overrides the level colour.
		f_19804_.m_135381_(VISOR, legendary ? 0xFFE65014 : switch (androidLevel) {
			case 0 -> 0xFFA9E2FB;
			case 1 -> 0xFFFCDF74;
			case 2 -> 0xFF7417E6;
			default -> 0xFFFFFFFF;
		});
		// Max health is 32, 42, 52 or 62 for levels 0–3, and 128 for a legendary.
		m_21051_(Attributes.f_22276_).m_22100_(legendary ? 128 : androidLevel * 10 + 32);
		m_6210_(); // legendary is bigger
		// Fills health to the new maximum.
		m_21153_(m_21233_());
		onLevelSet(androidLevel, legendary); // for subclasses
		// update name
		var name = names().get(m_217043_().m_188503_(names().size()));
		var text = Component.m_237119_();
		if (legendary) {
			// start with star icon
			var star = Component.m_237113_("★ ");
			var legendaryName = Component.m_237115_("rarity.garnevex.legendary");
			text = star.m_7220_(legendaryName)
					.m_130946_(" ");
		} // text is "" or "★ Legendary "
		// Yields, for example, "★ Legendary [3] Name" in gold, or "[2] Name" in dark purple.
		text = Component.m_237119_().m_7220_(text).m_130946_("[" + androidLevel + "] " + name);
		var color = legendary ? ChatFormatting.GOLD : switch (androidLevel) {
			case 0 -> ChatFormatting.GRAY;
			case 1 -> ChatFormatting.DARK_AQUA;
			case 2 -> ChatFormatting.DARK_PURPLE;
			// Level 3 and above without legendary gets no colour.
			default -> null;
		};
		m_6593_(color == null ? text : text.m_6881_().m_130940_(color));
	}

	protected void onLevelSet(int androidLevel, boolean legendary) {
		// for subclasses
	}

	public int getAndroidLevel() {
		return f_19804_.m_135370_(LEVEL);
	}

	@Override
	public float m_6134_() {
		return isLegendary() ? 1.5f : super.m_6134_();
	}

	@Override
	public void m_7350_(EntityDataAccessor<?> accessor) {
		super.m_7350_(accessor);
		// The size is recomputed on clients too when the synced flag changes.
		if (LEGENDARY.equals(accessor)) {
			m_6210_(); // legendary is bigger
		}
	}

	public boolean isLegendary() {
		return f_19804_.m_135370_(LEGENDARY);
	}

	public void setVisorColor(int color) {
		f_19804_.m_135381_(VISOR, color);
	}

	public int getVisorColor() {
		return f_19804_.m_135370_(VISOR);
	}

	private static List<String> names() {
		if (names == null) {
			try (
					InputStream in = RogueAndroid.class.getResourceAsStream("/assets/garnevex/info/android_names.txt");
					var reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
				// Lines are joined with no separator, then split on commas, so the list may wrap
				// across lines. A missing file or any read error falls back to the single name
				// "Android".
				names = List.of(String.join("", reader.lines().toList()).split(","));
			} catch (Exception e) {
				names = List.of("Android");
			}
		}
		return names;
	}

	/**
	 * Without a team, only players are targets, and only those with no android capability or not
	 * marked android. With a team, players or rogue androids that have a team and are not allied
	 * per m_7307_.
	 */
	protected boolean isTarget(LivingEntity entity, ServerLevel level) {
		// should we shoot at the target entity?
		if (m_5647_() == null) {
			// fight players unless immune
			if (entity instanceof Player player) {
				ICapabilityAndroid android = AttachmentRegistry.android(player).orElse(null);
				return android == null || !android.isAndroid();
			}
		} else {
			// fight androids and players, loyal to scoreboard team
			return (entity instanceof Player || entity instanceof RogueAndroid)
					&& entity.m_5647_() != null && !m_7307_(entity);
		}
		return false;
	}

	public void setSpawnerPos(@Nullable BlockPos pos) {
		this.spawnerPos = pos;
	}

	@Nullable
	public BlockPos getSpawnerPos() {
		return spawnerPos;
	}

	public void setPath(List<BlockPos> path, int range) {
		// The current index is clamped into the new path. For example, index 5 with a 3-point path
		// becomes 2, and an empty path gives 0.
		this.path = List.copyOf(path);
		pathIndex = Math.min(pathIndex, Math.max(0, this.path.size() - 1));
		pathRange = range;
		if (!this.path.isEmpty()) {
			// A range of 0 still passes 1.
			m_21446_(this.path.get(pathIndex), Math.max(1, range));
		}
	}

	protected void registerPathGoal(int priority) {
		f_21345_.m_25352_(priority, new Goal() {
			{
				m_7021_(EnumSet.of(Flag.MOVE));
			}

			@Override
			public boolean m_8036_() {
				// Patrols only while there is no target. Coming within pathRange of the current
				// point advances to the next one and returns false, so the next check heads there.
				// The final point stays current.
				if (RogueAndroid.this.m_5448_() != null || path.isEmpty())
					return false;
				BlockPos pathPos = path.get(pathIndex);
				if (RogueAndroid.this.m_20183_().m_123331_(pathPos) < (double) pathRange * pathRange) {
					if (pathIndex < path.size() - 1) {
						pathIndex++;
						m_21446_(path.get(pathIndex), Math.max(1, pathRange));
					}
					return false;
				} // else: move to pathPos
				if (RogueAndroid.this.m_21573_().m_26519_(pathPos.m_123341_(), pathPos.m_123342_(), pathPos.m_123343_(), 1)) {
					return true; // started moving towards pathPos
				}
				// When direct navigation cannot start, a random spot toward pathPos is tried
				// instead.
				var spot = DefaultRandomPos.m_148412_(RogueAndroid.this, 8, 2, Vec3.m_82539_(pathPos), Math.PI / 2);
				return spot != null && m_21573_().m_26519_(spot.f_82479_, spot.f_82480_, spot.f_82481_, 1);
			}

			@Override
			public boolean m_8045_() {
				return !RogueAndroid.this.m_21573_().m_26571_();
			}
		});
	}

	@Override
	public boolean m_7301_(MobEffectInstance effect) {
		// Every mob effect is refused.
		return false;
	}

	@Nullable
	@Override
	protected SoundEvent m_7515_() {
		return SoundRegistry.ROGUE_ANDROID_SAY.get();
	}

	@Nullable
	@Override
	protected SoundEvent m_5592_() {
		return SoundRegistry.ROGUE_ANDROID_DEATH.get();
	}

	@Override
	protected float m_6121_() {
		return 0.5f;
	}

	@Override
	public int m_8100_() {
		return 480;
	}

	// only natural spawns are limited by chance and per-chunk count
	public static boolean checkSpawnRules(EntityType<? extends RogueAndroid> type, ServerLevelAccessor level, MobSpawnType reason, BlockPos pos, RandomSource random) {
		if (!Monster.m_219013_(type, level, reason, pos, random))
			return false;
		if (reason != MobSpawnType.NATURAL && reason != MobSpawnType.CHUNK_GENERATION)
			return true;
		// Natural and chunk-generation spawns first pass a configured chance roll.
		if (random.m_188501_() >= GarneVexConfig.ROGUE_ANDROID_SPAWN_CHANCE.get())
			return false;
		// Rounds down to the chunk's corner, for example x = 37 → 32 and x = -5 → -16.
		int chunkX = (pos.m_123341_() >> 4) << 4;
		int chunkZ = (pos.m_123343_() >> 4) << 4;
		int chunkMinY = level.m_141937_();
		int chunkMaxY = level.m_151558_();
		var chunk = new AABB(chunkX, chunkMinY, chunkZ, chunkX + 16, chunkMaxY, chunkZ + 16);
		// Counts rogue androids in the whole chunk column, from the level's minimum to maximum
		// height.
		return level.m_45976_(RogueAndroid.class, chunk).size() <= GarneVexConfig.ROGUE_ANDROID_MAX_PER_CHUNK.get();
	}

	protected void dropPart(ServerLevel level, boolean killedByPlayer, float chance) {
		dropPart(level, killedByPlayer, chance, false);
	}

	protected void dropPart(ServerLevel level, boolean killedByPlayer, float chance, boolean ranged) {
		// Nothing drops unless drops are enabled and a player made the kill; legendaries always
		// pass the chance roll.
		if (!GarneVexConfig.ROGUE_ANDROID_DROPS.get() || !killedByPlayer) return;
		if (m_217043_().m_188501_() < chance || isLegendary()) {
			var part = RogueAndroidLoot.randomPart(m_217043_(), getAndroidLevel(), isLegendary(), ranged);
			// mark ranged parts, except the tritanium spine
			if (ranged && !part.m_150930_(ItemRegistry.ITEM_TRITANIUM_SPINE.get()))
				CustomData.update(DataComponents.CUSTOM_DATA, part, t -> t.m_128344_("Type", (byte) 1));
			m_19983_(part);
		}
	}

	@Override
	public void m_7380_(CompoundTag output) {
		super.m_7380_(output);
		output.m_128405_("Level", getAndroidLevel());
		output.m_128379_("Legendary", isLegendary());
		output.m_128405_("VisorColor", getVisorColor());
		if (spawnerPos != null) {
			// Stored as a packed long; on load, a missing key reads as Long.MIN_VALUE and becomes
			// null.
			output.m_128356_("SpawnerPos", spawnerPos.m_121878_());
		}
		output.m_128405_("CurrentPathIndex", pathIndex);
	}

	@Override
	public void m_7378_(CompoundTag input) {
		super.m_7378_(input);
		f_19804_.m_135381_(LEVEL, NbtCompat.getIntOr(input, "Level", 0));
		f_19804_.m_135381_(LEGENDARY, NbtCompat.getBooleanOr(input, "Legendary", false));
		f_19804_.m_135381_(VISOR, NbtCompat.getIntOr(input, "VisorColor", -1));
		var pos = NbtCompat.getLongOr(input, "SpawnerPos", Long.MIN_VALUE);
		spawnerPos = pos == Long.MIN_VALUE ? null : BlockPos.m_122022_(pos);
		pathIndex = NbtCompat.getIntOr(input, "CurrentPathIndex", 0);
		// Reapplies subclass state on load; health and name come from the saved entity data, not
		// from setAndroidLevel.
		onLevelSet(getAndroidLevel(), isLegendary());
	}
}
