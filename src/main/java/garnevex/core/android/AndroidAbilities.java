package garnevex.core.android;

import javax.annotation.Nullable;

import garnevex.client.particle.shockwave.ParticleOptionShockwave;
import garnevex.core.android.api.ICapabilityAndroid;
import garnevex.core.android.api.perk.IAndroidPerk;
import garnevex.core.capability.types.android.AndroidData;
import garnevex.core.capability.types.android.AndroidEnergy;
import garnevex.core.packet.NetworkHandler;
import garnevex.core.packet.type.clientbound.android.PacketAndroidCloak;
import garnevex.core.packet.type.clientbound.android.PacketAndroidShieldHit;
import garnevex.core.packet.type.clientbound.android.PacketAndroidVisuals;
import garnevex.registry.AttachmentRegistry;
import garnevex.registry.SoundRegistry;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

// Server-side logic for the android abilities: teleport, shield, cloak, shockwave and flash cooling.
public final class AndroidAbilities
{
	/**
	 * Durations are ticks, compared against the level time that teleport, the shield and the
	 * shockwave read as now.
	 */
	public static final int TELEPORT_ENERGY = 4096;
	public static final int TELEPORT_DELAY = 40;
	public static final int TELEPORT_DISTANCE = 32;
	public static final int TELEPORT_HEIGHT_CHECK = 8;
	/**
	 * The shield is up for SHIELD_TIME ticks and then cooling for SHIELD_COOLDOWN ticks.
	 * Activating at tick 1000 sets shieldUntil to 1480, drops the shield at tick 1160 and allows
	 * the next activation at 1480.
	 */
	public static final int SHIELD_TIME = 160;
	public static final int SHIELD_COOLDOWN = 320;
	public static final int SHIELD_ENERGY_PER_TICK = 64;
	/**
	 * Only ranged hits are charged, rounded up: a 2.5 damage hit costs 640.
	 */
	public static final int SHIELD_ENERGY_PER_DAMAGE = 256;
	public static final int CLOAK_ENERGY_PER_TICK = 128;
	public static final int SHOCKWAVE_DELAY = 240;
	/**
	 * Multiplied by the shockwave range, which is 5 to 10, so a shockwave costs 2560 to 5120.
	 */
	public static final int SHOCKWAVE_ENERGY = 512;
	public static final float FLASH_COOLING_CHANCE = 0.2F;
	public static final int FLASH_COOLING_ENERGY = 1024;
	// Distance ahead of the eye used as the teleport target when the view ray hits nothing.
	public static final int TELEPORT_MISS_DISTANCE = 6;

	/**
	 * Static helpers only.
	 */
	private AndroidAbilities()
	{
	}

	/**
	 * The active ability perk when it is shown on the ability wheel and the player has it; null otherwise.
	 */
	@Nullable
	public static IAndroidPerk activePerk(ICapabilityAndroid android)
	{
		IAndroidPerk perk = IAndroidPerk.PERKS.get(android.getActiveAbility());
		// Checks both the wheel flag and ownership, so an active ability name that is unknown,
		// hidden or not owned gives no perk.
		if (perk != null && perk.showOnWheel() && android.getPerkManager().hasPerk(perk))
		{
			return perk;
		}
		return null;
	}

	// -- Ability wheel ------------------------------------------------------------------------

	/** Selects a different active ability. */
	public static void changeAbility(ServerPlayer player, String name)
	{
		AttachmentRegistry.android(player).ifPresent(android ->
		{
			IAndroidPerk perk = IAndroidPerk.PERKS.get(name);
			// Applies the same rules as activePerk, so only a name that activePerk would accept
			// can become active.
			if (!android.isAndroid() || perk == null || !perk.showOnWheel() || !android.getPerkManager().hasPerk(perk))
			{
				return;
			}
			if (name.equals(android.getActiveAbility()))
			{
				return; // unchanged: no update
			}
			android.setActiveAbility(name);
			android.requestUpdate();
		});
	}

	// -- Use ability --------------------------------------------------------------------------

	/**
	 * Uses the active ability: the shield and shockwave activate, the cloak toggles, and any other
	 * toggleable perk is switched on or off.
	 */
	public static void useAbility(ServerPlayer player)
	{
		AttachmentRegistry.android(player).ifPresent(android ->
		{
			IAndroidPerk perk = activePerk(android);
			// Shield, cloak and cooldown state are fields of AndroidData, so other capability
			// types get no ability.
			if (android.isAndroid() && perk != null && android instanceof AndroidData data)
			{
				if (perk == PerkTree.SHIELD)
				{
					// Only the cooldown is checked here. Using the ability while the shield is up
					// does nothing, and the energy is drained per tick once the shield is on.
					if (!data.shieldOn && canActivateShield(player, data))
					{
						setShield(player, data, true);
					}
				}
				else if (perk == PerkTree.SHOCKWAVE)
				{
					// A distance of 5 gives range 5, power 2.4 and 7.2 damage per target, for 2560
					// energy.
					shockwave(player, data, 5);
				}
				else if (perk == PerkTree.CLOAK)
				{
					// Enable only with enough energy for a tick, or disable.
					data.cloakOn = !data.cloakOn && hasEnergy(player, CLOAK_ENERGY_PER_TICK);
					data.requestUpdate();
				}
				else if (perk.canBeToggled())
				{
					android.getPerkManager().togglePerk(perk.getName());
					// The state is read back after the toggle to pick the sound. The night vision
					// sound plays only when switching that perk on, and the pitch is 1.0 for on
					// and 0.8 for off.
					boolean on = android.getPerkManager().hasPerkEnabled(perk);
					player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
						on && perk == PerkTree.NIGHT_VISION ? SoundRegistry.NIGHT_VISION.get()
							: SoundRegistry.SOUND_BUTTON_SOFT0.get(), SoundSource.PLAYERS, 0.5F,
						on ? 1.0F : 0.8F);
					android.requestUpdate();
				}
			}
		});
	}

	// -- Teleport target packet ---------------------------------------------------------------

	public static void teleport(ServerPlayer player, Vec3 target)
	{
		var android = AttachmentRegistry.android(player).orElse(null);
		if (android == null || !android.isAndroid() || activePerk(android) != PerkTree.TELEPORT
			|| !(android instanceof AndroidData data))
		{
			return; // not a teleporter
		}
		ServerLevel level = (ServerLevel) player.m_9236_();
		long now = level.m_46467_();
		// nextTeleportTime is set below to now + TELEPORT_DELAY, so teleports are at least 40
		// ticks apart.
		if (now < data.nextTeleportTime)
		{
			return; // cooldown
		}
		boolean creative = player.m_7500_();
		AndroidEnergy energy = AttachmentRegistry.androidEnergy(player).orElse(null);
		// energy may be null only for creative players past this point; no energy is taken from
		// them below.
		if (!creative && (energy == null || energy.getEnergyStored() < TELEPORT_ENERGY))
		{
			return;
		}
		// The destination follows the same view raycast on the server, so it cannot lie beyond what the player sees.
		Vec3 viewTarget = findTeleportTarget(player);
		if (viewTarget == null)
		{
			return; // no valid destination in view
		}
		target = viewTarget;
		// Allows 10 blocks beyond the 32-block ray (42 in all), since topSafeBlock can move the
		// spot up the column or beside the hit block.
		if (target.m_82554_(player.m_146892_()) > TELEPORT_DISTANCE + 10)
		{
			return; // farther than the range would allow
		}
		// Do not teleport into a wall: the player's bounding box must fit at the target.
		if (!level.m_45756_(player, player.m_20191_().m_82383_(target.m_82546_(player.m_20182_()))))
		{
			return;
		}

		// The departure effects are emitted before the move, so they use the old position.
		level.m_8767_(ParticleTypes.f_123760_, player.m_20185_(), player.m_20186_() + 1, player.m_20189_(),
			40, 0.3, 0.6, 0.3, 0.5);
		level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundRegistry.ANDROID_TELEPORT.get(),
			SoundSource.BLOCKS, 0.2F, 0.8F + 0.4F * level.m_213780_().m_188501_());
		player.m_6021_(target.f_82479_, target.f_82480_, target.f_82481_);
		player.m_183634_(); // landing at the target must not apply fall damage
		level.m_8767_(ParticleTypes.f_123760_, target.f_82479_, target.f_82480_ + 1, target.f_82481_, 40, 0.3, 0.6, 0.3, 0.5);
		level.m_6263_(null, target.f_82479_, target.f_82480_, target.f_82481_, SoundRegistry.ANDROID_TELEPORT.get(),
			SoundSource.BLOCKS, 0.2F, 0.8F + 0.4F * level.m_213780_().m_188501_());
		// Slots 0 to 8 are the hotbar. Items already cooling down are skipped, so a running
		// cooldown is not replaced.
		for (int i = 0; i < 9; i++)
		{
			ItemStack stack = player.m_150109_().m_8020_(i);
			if (!stack.m_41619_() && !player.m_36335_().m_41519_(stack.m_41720_()))
			{
				// An item cooldown locks every identical stack in the hotbar.
				player.m_36335_().m_41524_(stack.m_41720_(), TELEPORT_DELAY);
			}
		}
		data.nextTeleportTime = now + TELEPORT_DELAY;
		data.requestUpdate();
		AndroidData.glitch(player, 5);
		// The energy check above returned for a non-creative player with no energy attachment, so
		// energy is non-null here.
		if (!creative)
		{
			energy.extractEnergy(AndroidData.scaledEnergy(player, TELEPORT_ENERGY), false);
		}
	}

	/**
	 * The teleport destination for the player's view: raycast up to {@link #TELEPORT_DISTANCE} from the eye; on a
	 * block hit find a free spot above or beside it, refusing blacklisted blocks; with no hit use the point
	 * {@link #TELEPORT_MISS_DISTANCE} ahead at feet level if that spot is free. Null means no valid destination.
	 */
	@Nullable
	public static Vec3 findTeleportTarget(Player player)
	{
		Level level = player.m_9236_();
		Vec3 eye = player.m_146892_();
		// Fluids are ignored, so the ray passes through liquids to the block behind them.
		BlockHitResult hit = level.m_45547_(new ClipContext(eye, eye.m_82549_(player.m_20154_().m_82490_(TELEPORT_DISTANCE)),
			ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, player));
		if (hit.m_6662_() == HitResult.Type.BLOCK)
		{
			BlockPos top = topSafeBlock(level, hit.m_82425_(), hit.m_82434_());
			// Centred on the block, with the feet at the bottom of the free block.
			return top == null ? null : new Vec3(top.m_123341_() + 0.5, top.m_123342_(), top.m_123343_() + 0.5);
		}
		// This point is not dropped to the ground, so the player can arrive in mid-air.
		Vec3 pos = eye.m_82549_(player.m_20154_().m_82490_(TELEPORT_MISS_DISTANCE)).m_82492_(0.0, player.m_20192_(), 0.0); // feet level
		return level.m_45756_(player, player.m_20191_().m_82383_(pos.m_82546_(player.m_20182_())))
			? pos : null;
	}

	/** The spot where a player can stand on or beside {@code pos}; null when none is found. */
	@Nullable
	private static BlockPos topSafeBlock(Level level, BlockPos pos, Direction side)
	{
		// Check a shorter column when the top face was hit.
		int heightCheck = side == Direction.UP ? 3 : TELEPORT_HEIGHT_CHECK;
		// The scan is capped at the level's upper limit, so a hit near the top can find no spot.
		int top = Math.min(pos.m_123342_() + heightCheck, level.m_151558_());
		int free = 0;
		// The scan starts at the hit block, which is usually solid. On a top-face hit at y=64 with
		// 65 and 66 empty, it returns y=65.
		for (int y = pos.m_123342_(); y < top; y++)
		{
			BlockPos check = new BlockPos(pos.m_123341_(), y, pos.m_123343_());
			BlockState state = level.m_8055_(check);
			// Any of these blocks in the scanned column cancels the teleport; the sideways
			// fallback is not tried then.
			if (isBlacklisted(state))
			{
				return null;
			}
			if (state.m_60812_(level, check).m_83281_())
			{
				free++;
			}
			else
			{
				free = 0;
			}
			if (free >= 2) // two free blocks in a row
			{
				// check is the upper of the two free blocks, so the block below it is where the
				// feet go.
				return check.m_7495_();
			}
		}
		// Otherwise try the block next to the hit face.
		BlockPos beside = pos.m_121945_(side);
		// Needs three empty blocks stacked upward from beside.
		if (level.m_8055_(beside.m_7494_()).m_60812_(level, beside.m_7494_()).m_83281_()
			&& level.m_8055_(beside.m_6630_(2)).m_60812_(level, beside.m_6630_(2)).m_83281_()
			&& level.m_8055_(beside).m_60812_(level, beside).m_83281_())
		{
			return beside;
		}
		return null;
	}

	private static boolean isBlacklisted(BlockState state)
	{
		return state.m_60713_(Blocks.f_50135_) || state.m_60713_(Blocks.f_50375_) || state.m_60713_(Blocks.f_50752_);
	}

	// -- Energy helpers -----------------------------------------------------------------------

	private static boolean hasEnergy(Player player, int amount)
	{
		// Creative players always pass. A player without an energy attachment never passes.
		if (player.m_7500_())
		{
			return true;
		}
		return AttachmentRegistry.androidEnergy(player).map(e -> e.getEnergyStored() >= amount).orElse(false);
	}

	private static void useEnergy(Player player, int amount)
	{
		if (player.m_7500_())
		{
			return;
		}
		AttachmentRegistry.androidEnergy(player)
			.ifPresent(e -> e.extractEnergy(AndroidData.scaledEnergy(player, amount), false));
	}

	// -- Shield -------------------------------------------------------------------------------

	public static boolean canActivateShield(Player player, AndroidData data)
	{
		// shieldUntil covers the active time and the cooldown, so this is true only after both
		// have passed.
		return player.m_9236_().m_46467_() >= data.shieldUntil;
	}

	public static void setShield(ServerPlayer player, AndroidData data, boolean on)
	{
		data.shieldOn = on;
		// Resets the full 480-tick window from now.
		data.shieldUntil = player.m_9236_().m_46467_() + SHIELD_COOLDOWN + SHIELD_TIME;
		player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
			SoundRegistry.SHIELD_POWER_UP.get(), SoundSource.PLAYERS, 0.6F + player.m_217043_().m_188501_() * 0.2F, 1.0F);
		data.requestUpdate();
	}

	// -- Per-tick update ----------------------------------------------------------------------

	/**
	 * Per-tick shield and cloak handling: energy drain, shield expiry, and applying or removing the cloak's
	 * invisibility.
	 */
	public static void tickServer(ServerPlayer player, AndroidData data)
	{
		long now = player.m_9236_().m_46467_();
		// The shield stays up for SHIELD_TIME ticks; the rest of shieldUntil is the cooldown.
		if (data.shieldOn)
		{
			// Energy is drained before the expiry check, so the tick that drops the shield still
			// pays.
			useEnergy(player, SHIELD_ENERGY_PER_TICK);
			// The remaining time falls below SHIELD_COOLDOWN after SHIELD_TIME ticks, 160 here.
			// Losing the perk also drops the shield.
			if (data.shieldUntil - now < SHIELD_COOLDOWN || !data.getPerkManager().hasPerk(PerkTree.SHIELD))
			{
				data.shieldOn = false;
				player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
					SoundRegistry.SHIELD_POWER_DOWN.get(), SoundSource.PLAYERS, 0.6F + player.m_217043_().m_188501_() * 0.2F, 1.0F);
				data.requestUpdate();
			}
		}
		// Turning the cloak off here lets the branch below remove it in the same tick.
		if (data.cloakOn && (!hasEnergy(player, CLOAK_ENERGY_PER_TICK) || !data.getPerkManager().hasPerk(PerkTree.CLOAK)))
		{
			data.cloakOn = false;
			data.requestUpdate();
		}
		if (data.cloakOn)
		{
			// cloakApplied marks that invisibility and the packet are in effect, so the sound and
			// the packet go out once per change.
			if (!data.cloakApplied)
			{
				player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
					SoundRegistry.CLOAK_ON.get(), SoundSource.PLAYERS, 1.0F, 1.0F);
			}
			if (!data.cloakApplied)
			{
				NetworkHandler.sendToClientEntityAndSelf(player, new PacketAndroidCloak(player.m_19879_(), true));
			}
			// Set on every tick while cloaked, not only when the cloak turns on.
			player.m_6842_(true);
			data.cloakApplied = true;
			useEnergy(player, CLOAK_ENERGY_PER_TICK);
		}
		else if (data.cloakApplied)
		{
			player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
				SoundRegistry.CLOAK_OFF.get(), SoundSource.PLAYERS, 1.0F, 1.0F);
			player.m_6842_(false);
			data.cloakApplied = false;
			NetworkHandler.sendToClientEntityAndSelf(player, new PacketAndroidCloak(player.m_19879_(), false));
		}
	}

	/** A newly tracking viewer must learn an android's cloak and visuals state. */
	public static void onStartTracking(ServerPlayer viewer, Entity target)
	{
		// Cloak and visuals packets are otherwise sent only when the state changes, so a viewer
		// who starts tracking later would miss them.
		if (!(target instanceof ServerPlayer android))
		{
			return;
		}
		AttachmentRegistry.android(android).ifPresent(capability ->
		{
			if (capability instanceof AndroidData data && data.cloakApplied)
			{
				NetworkHandler.sendToClientPlayer(viewer, new PacketAndroidCloak(android.m_19879_(), true));
			}
			if (capability instanceof AndroidData data && data.getVisuals() != 0)
			{
				NetworkHandler.sendToClientPlayer(viewer, new PacketAndroidVisuals(android.m_19879_(), data.getVisuals()));
			}
		});
	}

	// -- Shield deflection --------------------------------------------------------------------

	private static boolean isRanged(DamageSource source)
	{
		return source.m_269533_(DamageTypeTags.f_268524_) || source.m_269533_(DamageTypeTags.f_268415_);
	}

	/**
	 * Incoming-damage gate. Returns whether the damage must be cancelled: all damage while the shield is up
	 * (ranged hits cost energy), or a ranged hit that raises the shield through the Auto Shield perk.
	 */
	public static boolean onIncomingDamage(ServerPlayer player, DamageSource source, float amount)
	{
		// Damage with this tag is never cancelled here, even with the shield up.
		if (source.m_269533_(DamageTypeTags.f_268738_))
		{
			return false;
		}
		ICapabilityAndroid android = AttachmentRegistry.android(player).orElse(null);
		if (android == null || !android.isAndroid() || !(android instanceof AndroidData data))
		{
			return false;
		}
		// While the shield is up all damage is cancelled, but only ranged hits cost energy.
		// Without enough energy the hit is still blocked and nothing is deducted.
		if (data.shieldOn)
		{
			if (isRanged(source))
			{
				// The sound plays only when the source has a causing entity, and the hit packet is
				// sent only when it has a direct entity.
				if (source.m_7639_() != null)
				{
					player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
						SoundRegistry.SHIELD_HIT.get(), SoundSource.PLAYERS, 0.5F, 0.9F + player.m_217043_().m_188501_() * 0.2F);
				}
				// Send the hit direction relative to the player for the shield visual.
				Entity direct = source.m_7640_();
				if (direct != null)
				{
					NetworkHandler.sendToClientEntityAndSelf(player, new PacketAndroidShieldHit(player.m_19879_(),
						(float) (direct.m_20185_() - player.m_20185_()),
						(float) (direct.m_20186_() - (player.m_20186_() + 1.5D)),
						(float) (direct.m_20189_() - player.m_20189_())));
				}
				// Only deduct when the full amount is available.
				int energy = Mth.m_14167_(amount * SHIELD_ENERGY_PER_DAMAGE);
				if (hasEnergy(player, energy))
				{
					useEnergy(player, energy);
				}
			}
			return true;
		}
		// Shield off: the Auto Shield perk raises it on a ranged hit.
		if (android.getPerkManager().hasPerk(PerkTree.AUTO_SHIELD) && android.getPerkManager().hasPerk(PerkTree.SHIELD)
			&& isRanged(source) && canActivateShield(player, data) && hasEnergy(player, 1))
		{
			setShield(player, data, true);
			return true; // the hit that raises the shield is blocked too
		}
		return false;
	}

	// -- Shockwave ----------------------------------------------------------------------------

	/**
	 * Pushes and damages nearby living entities, with range and power scaled by {@code distance}.
	 */
	public static void shockwave(ServerPlayer player, AndroidData data, double distance)
	{
		ServerLevel level = (ServerLevel) player.m_9236_();
		long now = level.m_46467_();
		if (now < data.nextShockwaveTime)
		{
			return;
		}
		// A fall of 20 gives range 10 and power 2.4. The power stops growing past a distance of 3,
		// so it is below 2.4 only for short falls.
		float range = (float) Mth.m_14008_(distance, 5, 10);
		float power = (float) Mth.m_14008_(distance, 1, 3) * 0.8F;
		int energy = (int) (range * SHOCKWAVE_ENERGY);
		// With too little energy nothing happens and no cooldown is set.
		if (!hasEnergy(player, energy))
		{
			return;
		}
		AABB area = player.m_20191_().m_82400_(range);
		DamageSource source = MODamageTypes.source(player.m_9236_().m_9598_(), MODamageTypes.ANDROID_SHOCKWAVE, player);
		for (LivingEntity target : level.m_45976_(LivingEntity.class, area))
		{
			if (target == player || (target instanceof ServerPlayer other && !other.m_7099_(player)))
			{
				continue;
			}
			Vec3 dir = target.m_20182_().m_82546_(player.m_20182_());
			// Closer targets are pushed harder. With range 5, a target 2.5 away gets 2x, and
			// anything within 1 block gets 5x. The floor of 1 keeps the divisor away from zero.
			double distanceMultiply = range / Math.max(1.0, dir.m_82553_());
			dir = dir.m_82541_();
			// The vertical push is fixed at power * 0.2, which is 0.48 at full power.
			target.m_5997_(dir.f_82479_ * power * distanceMultiply, power * 0.2F, dir.f_82481_ * power * distanceMultiply);
			target.f_19864_ = true;
			target.m_6469_(source, power * 3);
		}
		// The cooldown and energy apply even when no entity was in range.
		data.nextShockwaveTime = now + SHOCKWAVE_DELAY;
		data.requestUpdate();
		level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundRegistry.SHOCKWAVE.get(),
			SoundSource.PLAYERS, 1.0F, 0.9F + player.m_217043_().m_188501_() * 0.1F);
		level.m_8767_(ParticleTypes.f_123759_, player.m_20185_(), player.m_20186_() + player.m_20206_() / 2,
			player.m_20189_(), 20, player.m_20205_(), player.m_20206_() / 2, player.m_20205_(), 0.02);
		// One ring, sized by the range.
		ParticleOptionShockwave option = new ParticleOptionShockwave();
		option.setMaxScale(range);
		option.setColor(169, 226, 251, 255);
		level.m_8767_(option, player.m_20185_(), player.m_20186_() + 0.2, player.m_20189_(), 1, 0, 0, 0, 0);
		useEnergy(player, energy);
	}

	/**
	 * Falling while holding sneak with the shockwave ability active triggers a shockwave scaled by the fall
	 * distance.
	 */
	public static void onFall(ServerPlayer player, double distance)
	{
		// Only while sneaking. The fall distance scales the range, 5 to 10 blocks.
		if (!player.m_6144_())
		{
			return;
		}
		AttachmentRegistry.android(player).ifPresent(android ->
		{
			if (android.isAndroid() && activePerk(android) == PerkTree.SHOCKWAVE && android instanceof AndroidData data)
			{
				shockwave(player, data, distance);
			}
		});
	}

	/**
	 * Flash Cooling: with the perk and enough energy, succeeds with {@link #FLASH_COOLING_CHANCE} and then uses
	 * {@link #FLASH_COOLING_ENERGY}. Returns whether it triggered.
	 */
	public static boolean tryFlashCooling(Player player)
	{
		if (!(player instanceof ServerPlayer serverPlayer))
		{
			return false;
		}
		ICapabilityAndroid android = AttachmentRegistry.android(serverPlayer).orElse(null);
		// Energy is checked before the roll, and a failed roll costs nothing. The roll succeeds
		// about 20% of the time.
		if (android != null && android.isAndroid() && android.getPerkManager().hasPerk(PerkTree.FLASH_COOLING)
			&& hasEnergy(serverPlayer, FLASH_COOLING_ENERGY)
			&& serverPlayer.m_217043_().m_188501_() < FLASH_COOLING_CHANCE)
		{
			useEnergy(serverPlayer, FLASH_COOLING_ENERGY);
			return true;
		}
		return false;
	}
}
