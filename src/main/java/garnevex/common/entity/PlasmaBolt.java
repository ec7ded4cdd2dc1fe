/*
 * Flies as a gravity-free projectile from just below the shooter's eye, and on the server it is
 * removed once its summed travel passes the range or it is over 200 ticks old. On hitting an
 * entity it may heal, ignite and explode, then deal damage with knockback. On hitting a block it
 * bounces while ricochets remain, otherwise it explodes and fizzles. Color and render size are
 * kept in synced entity data for the client, while damage and effect fields are saved and loaded
 * with the entity.
 */
package garnevex.common.entity;

import garnevex.core.android.MODamageTypes;
import garnevex.core.compat.NbtCompat;
import garnevex.registry.EntityRegistry;
import garnevex.registry.SoundRegistry;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ThrowableProjectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

/**
 * A plasma projectile. Its color and render size are synced to the client for rendering.
 */
public class PlasmaBolt extends ThrowableProjectile
{
	/**
	 * Both keys get white and size 1 in defineSynchedData, and the shooter constructor then
	 * overwrites them.
	 */
	private static final EntityDataAccessor<Integer> COLOR = SynchedEntityData.m_135353_(PlasmaBolt.class, EntityDataSerializers.f_135028_);
	private static final EntityDataAccessor<Float> RENDER_SIZE = SynchedEntityData.m_135353_(PlasmaBolt.class, EntityDataSerializers.f_135029_);

	public static final int DEFAULT_COLOR = 0xFFFFFF;

	private float damage = 1;
	private float range = 32;
	private float knockback = 0;
	/**
	 * Sum of each tick's straight-line move, checked against range in tick.
	 */
	private double travelled = 0;

	// effects applied on impact on the server
	private int fireSeconds = 0;
	private float explosionPower = 0;
	private float heal = 0;
	/**
	 * Bounces left; each block hit that finds one remaining uses it up instead of removing the
	 * bolt.
	 */
	private int ricochets = 0;

	public PlasmaBolt(EntityType<? extends PlasmaBolt> type, Level level)
	{
		super(type, level);
	}

	public PlasmaBolt(Level level, LivingEntity shooter, float damage, float range, float knockback, int color, float renderSize)
	{
		this(EntityRegistry.PLASMA_BOLT.get(), level);
		m_5602_(shooter);
		// No velocity is set here; only owner, position, stats and visuals.
		m_6034_(shooter.m_20185_(), shooter.m_20188_() - 0.1D, shooter.m_20189_());
		this.damage = damage;
		this.range = range;
		this.knockback = knockback;
		// The mask drops the top byte, so 0xFF00FF00 is stored as 0x00FF00.
		this.f_19804_.m_135381_(COLOR, color & 0xFFFFFF);
		this.f_19804_.m_135381_(RENDER_SIZE, renderSize);
	}

	/** Sets the effects applied on impact. */
	public void setEffects(int fireSeconds, float explosionPower, float heal, int ricochets)
	{
		this.fireSeconds = fireSeconds;
		this.explosionPower = explosionPower;
		this.heal = heal;
		this.ricochets = ricochets;
	}

	@Override
	protected void m_8097_()
	{
		this.f_19804_.m_135372_(COLOR, DEFAULT_COLOR);
		this.f_19804_.m_135372_(RENDER_SIZE, 1.0F);
	}

	public int getColor()
	{
		return this.f_19804_.m_135370_(COLOR);
	}

	public float getRenderSize()
	{
		return this.f_19804_.m_135370_(RENDER_SIZE);
	}

	@Override
	protected float m_7139_()
	{
		// Zero gravity keeps the bolt on a straight line.
		return 0;
	}

	@Override
	public void m_8119_()
	{
		Vec3 before = this.m_20182_();
		super.m_8119_();
		if(!this.m_9236_().f_46443_)
		{
			// At 2 blocks per tick with range 32, the total reaches 32 after 16 ticks, which is
			// not over the range, so the bolt is removed on the 17th.
			this.travelled += this.m_20182_().m_82554_(before);
			if(this.travelled > this.range || this.f_19797_ > 200)
			{
				this.m_146870_();
			}
		}
	}

	/** Detonates if the bolt carries explosion power; the power is used up on the first impact. */
	private void explode(ServerLevel level)
	{
		if(this.explosionPower > 0)
		{
			level.m_254849_(this, this.m_20185_(), this.m_20186_(), this.m_20189_(), this.explosionPower, Level.ExplosionInteraction.NONE);
			this.explosionPower = 0; // one detonation, whatever the impact resolves first
		}
	}

	@Override
	protected void m_5790_(EntityHitResult result)
	{
		super.m_5790_(result);
		if(!(this.m_9236_() instanceof ServerLevel serverLevel))
		{
			return;
		}

		Entity target = result.m_82443_();
		Entity shooter = this.m_19749_();
		// The damage source names the bolt as direct cause and its owner as attacker.
		DamageSource source = MODamageTypes.source(this.m_9236_().m_9598_(), MODamageTypes.PLASMA_BOLT, this, shooter);

		if(this.heal > 0 && target instanceof LivingEntity living)
		{
			// Healing rounds heal the target
			living.m_5634_(this.heal);
			serverLevel.m_8767_(ParticleTypes.f_123750_, target.m_20185_(), target.m_20186_() + target.m_20206_() * 0.7D, target.m_20189_(), 2, 0.2D, 0.2D, 0.2D, 0);
		}
		if(this.fireSeconds > 0)
		{
			target.m_20254_(this.fireSeconds);
		}
		// Runs before the direct damage, so the blast lands first.
		this.explode(serverLevel);
		// Clear vanilla invulnerability so rapid hits all register
		target.f_19802_ = 0;
		// When hurt refuses the damage, there is no knockback or hit sound, but the healing and
		// fire above have already applied.
		if(this.damage > 0 && target.m_6469_(source, this.damage))
		{
			if(this.knockback > 0 && target instanceof LivingEntity living)
			{
				// With knockback 2, the push is the unit flight direction scaled by 1 on the
				// horizontal axes, plus a fixed 0.1 upward.
				Vec3 push = this.m_20184_().m_82541_().m_82490_(this.knockback * 0.5D);
				living.m_5997_(push.f_82479_, 0.1D, push.f_82481_);
			}
			serverLevel.m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), SoundRegistry.SOUND_WEAPON_BOLT_HIT.get(), SoundSource.PLAYERS, 0.6F, 0.9F + this.f_19796_.m_188501_() * 0.2F);
		}

		// Removed on every entity hit, even when the damage was refused.
		this.m_146870_();
	}

	@Override
	protected void m_8060_(BlockHitResult result)
	{
		super.m_8060_(result);
		if(this.m_9236_().f_46443_)
		{
			return;
		}

		if(this.ricochets > 0 && this.m_9236_() instanceof ServerLevel serverLevel)
		{
			// Bounce off the hit face, keeping the shot moving instead of dying.
			this.ricochets--;
			Vec3 normal = Vec3.m_82528_(result.m_82434_().m_122436_());
			Vec3 motion = this.m_20184_();
			// Reflects motion about the face normal as v - 2(v·n)n: moving (1, -0.5, 0) into a top
			// face with normal (0, 1, 0) gives a dot product of -0.5 and leaves as (1, 0.5, 0).
			this.m_20256_(motion.m_82546_(normal.m_82490_(2.0D * motion.m_82526_(normal))));
			Vec3 out = result.m_82450_().m_82549_(normal.m_82490_(0.05D));
			// Places the bolt 0.05 out from the hit point along the normal, so the next tick does
			// not start inside the block.
			this.m_6034_(out.f_82479_, out.f_82480_, out.f_82481_);
			// Flags the changed motion so it is sent to clients.
			this.f_19812_ = true;
			serverLevel.m_6263_(null, out.f_82479_, out.f_82480_, out.f_82481_, SoundRegistry.SOUND_WEAPON_LASER_RICOCHET.get(), SoundSource.PLAYERS, 0.5F, 0.9F + this.f_19796_.m_188501_() * 0.2F);
			return;
		}

		if(this.m_9236_() instanceof ServerLevel serverLevel)
		{
			// With no ricochets left, the bolt detonates if it still has power, then shows
			// particles and a sizzle at the hit point before it is removed.
			this.explode(serverLevel);
			Vec3 loc = result.m_82450_();
			serverLevel.m_8767_(ParticleTypes.f_123762_, loc.f_82479_, loc.f_82480_, loc.f_82481_, 4, 0.05D, 0.05D, 0.05D, 0.01D);
			serverLevel.m_6263_(null, loc.f_82479_, loc.f_82480_, loc.f_82481_, SoundRegistry.SOUND_WEAPON_SIZZLE.get(), SoundSource.PLAYERS, 0.4F + this.f_19796_.m_188501_() * 0.2F, 0.7F + this.f_19796_.m_188501_() * 0.6F);
		}
		this.m_146870_();
	}

	@Override
	public void m_7380_(CompoundTag output)
	{
		super.m_7380_(output);
		output.m_128350_("damage", this.damage);
		output.m_128350_("range", this.range);
		output.m_128350_("knockback", this.knockback);
		output.m_128347_("travelled", this.travelled);
		output.m_128405_("fireSeconds", this.fireSeconds);
		output.m_128350_("explosionPower", this.explosionPower);
		output.m_128350_("heal", this.heal);
		output.m_128405_("ricochets", this.ricochets);
		output.m_128405_("color", this.getColor());
	}

	@Override
	public void m_7378_(CompoundTag input)
	{
		super.m_7378_(input);
		// Each missing key falls back to the value the field starts with.
		this.damage = NbtCompat.getFloatOr(input, "damage", 1);
		this.range = NbtCompat.getFloatOr(input, "range", 32);
		this.knockback = NbtCompat.getFloatOr(input, "knockback", 0);
		this.travelled = NbtCompat.getDoubleOr(input, "travelled", 0);
		this.fireSeconds = NbtCompat.getIntOr(input, "fireSeconds", 0);
		this.explosionPower = NbtCompat.getFloatOr(input, "explosionPower", 0);
		this.heal = NbtCompat.getFloatOr(input, "heal", 0);
		this.ricochets = NbtCompat.getIntOr(input, "ricochets", 0);
		// Color goes back into synced data so clients see it after loading.
		this.f_19804_.m_135381_(COLOR, NbtCompat.getIntOr(input, "color", DEFAULT_COLOR));
	}
}
