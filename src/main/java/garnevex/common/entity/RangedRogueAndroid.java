/*
 * Gives a rogue android an energy weapon and two combat goals that use it. Goal setup keeps the
 * BoltAttackGoal and RunFromMeleeGoal in fields. That lets updateCombat, which runs on the server
 * every 20 ticks, retune their distances from the held weapon's range and type. BoltAttackGoal
 * remembers where the target was last seen and moves the mob until the target is visible and in
 * range. It then calls shoot, which fires the weapon and writes the next cooldown back into the
 * goal's delay. On death the android may drop energy packs, a part and sometimes its weapon.
 */
package garnevex.common.entity;

import java.util.EnumSet;

import javax.annotation.Nullable;

import garnevex.common.item.tools.electric.ItemEnergyWeapon;
import garnevex.core.config.GarneVexConfig;
import garnevex.registry.ItemRegistry;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ai.util.DefaultRandomPos;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class RangedRogueAndroid extends RogueAndroid {

	/**
	 * Kept so that updateCombat and shoot can write into the live goals; both stay null until
	 * m_8099_ runs.
	 */
	private BoltAttackGoal boltAttack;
	private RunFromMeleeGoal runFromMelee;

	public RangedRogueAndroid(EntityType<? extends RangedRogueAndroid> type, Level level) {
		super(type, level);
	}

	public static AttributeSupplier.Builder createAttributes() {
		return RogueAndroid.createAttributes().m_22268_(Attributes.f_22279_, 0.25);
	}

	@Override
	protected void m_8099_() {
		boltAttack = new BoltAttackGoal(this);
		runFromMelee = new RunFromMeleeGoal(this);
		f_21345_.m_25352_(1, new FloatGoal(this));
		// Lower numbers win, so fleeing (2) beats shooting (3), and both beat the patrol path (4)
		// and strolling (5).
		f_21345_.m_25352_(2, runFromMelee);
		f_21345_.m_25352_(3, boltAttack);
		f_21345_.m_25352_(5, new WaterAvoidingRandomStrollGoal(this, 1));
		f_21345_.m_25352_(6, new LookAtPlayerGoal(this, LivingEntity.class, 8F));
		f_21345_.m_25352_(6, new RandomLookAroundGoal(this));
		f_21346_.m_25352_(1, new HurtByTargetGoal(this));
		// The filter rejects every entity unless the level is a ServerLevel and isTarget accepts
		// it.
		f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, LivingEntity.class, 0, true, true, target -> {
			var level = m_9236_();
			return level instanceof ServerLevel server && isTarget(target, server);
		}));
		registerPathGoal(4);
	}

	@Override
	protected void m_213945_(RandomSource random, DifficultyInstance difficulty) {
		super.m_213945_(random, difficulty);
		// The weapon is rolled from the android level and legendary flag, which the base class
		// sets before calling this method.
		var gun = RogueAndroidLoot.randomWeapon(random, getAndroidLevel(), isLegendary());
		m_8061_(EquipmentSlot.MAINHAND, gun);
		// don't drop equipment
		m_21409_(EquipmentSlot.MAINHAND, 0f);
	}

	@Nullable
	private ItemEnergyWeapon weapon() {
		// Null for an empty hand or any non-energy item; each caller returns early in that case.
		return m_21205_().m_41720_() instanceof ItemEnergyWeapon energyWeapon ? energyWeapon : null;
	}

	private void updateCombat() {
		var energyWeapon = weapon();
		if (energyWeapon == null || boltAttack == null)
			return;
		var stack = m_21205_();
		var range = energyWeapon.range(stack);
		// Range 20 gives a chase limit of 18 and an f_22277_ value of 18; range 6 gives a chase
		// limit of 4, while f_22277_ is floored at 8.
		boltAttack.maxChaseDistance = range - 2f;
		m_21051_(Attributes.f_22277_).m_22100_(Math.max(8f, range - 2f));
		// Sniper users flee anything within 16 blocks, shotgun users never flee because 0 disables
		// RunFromMeleeGoal, and all other weapons flee at 3.
		runFromMelee.minDistance = stack.m_150930_(ItemRegistry.ITEM_ION_SNIPER.get()) ? 16f
						: stack.m_150930_(ItemRegistry.ITEM_PLASMA_SHOTGUN.get()) ? 0f : 3f;
	}

	void shoot(LivingEntity target, Vec3 lastSeen) {
		var energyWeapon = weapon();
		if (energyWeapon == null || !(m_9236_() instanceof ServerLevel server))
			return;
		var difficulty = server.m_46791_().m_19028_();
		// At difficulty 2 and level 3, damage is 0.4 + 0.4 = 0.8, or 1.1 if legendary; the
		// difficulty term caps at 0.6.
		var damage = Mth.m_14036_(0.2f * difficulty, 0f, 0.6f) + 0.4f / 3f * getAndroidLevel() + (isLegendary() ? 0.3f : 0f);
		// Aims at mid-height of the target instead of its feet.
		lastSeen = lastSeen.m_82520_(0.0, target.m_20206_() * 0.5, 0.0);
		// Spread is 3 at difficulty 0 and 0 at difficulty 3.
		var spread = (3 - difficulty) * 1f;
		energyWeapon.fireFromMob(server, this, m_21205_(), lastSeen, damage, spread);
		m_6674_(InteractionHand.MAIN_HAND);
		if (boltAttack == null)
			return;
		// A weapon cooldown of 7 at difficulty 2 becomes 7 × 1.5 = 10.5, which truncates to a
		// delay of 10 ticks.
		var cooldown = energyWeapon.cooldown(m_21205_()) * (1f + (3 - difficulty) * 0.5f);
		boltAttack.delay = (int) cooldown;
	}

	@Override
	public void m_8119_() {
		super.m_8119_();
		// Skipped on the client; the test passes on ticks 1, 21, 41…, so the first retune comes
		// just after spawn.
		if (!m_9236_().f_46443_ && f_19797_ % 20 == 1) {
			updateCombat();
		}
	}

	@Override
	protected void m_7472_(DamageSource source, int looting, boolean killedByPlayer) {
		super.m_7472_(source, looting, killedByPlayer);
		if (!(m_9236_() instanceof ServerLevel level))
			return;
		if (!GarneVexConfig.ROGUE_ANDROID_DROPS.get())
			return;
		// The bound of 2 gives zero or one energy pack.
		int packs = m_217043_().m_188503_(2);
		for (int i = 0; i < packs; i++) {
			m_19983_(new ItemStack(ItemRegistry.ITEM_ENERGY_PACK.get()));
		}
		// true lets dropPart tag the part as a ranged part.
		dropPart(level, killedByPlayer, 0.15f, true);
		if (killedByPlayer && GarneVexConfig.ROGUE_ANDROID_DROP_WEAPONS.get()) {
			// A 5-in-400 roll, or always when legendary, but never with an empty main hand.
			if ((m_217043_().m_188503_(400) < 5 || isLegendary()) && !m_21205_().m_41619_()) {
				m_19983_(m_21205_().m_41777_());
			}
		}
	}

	/**
	 * Holds both MOVE and LOOK, so while a living target exists, goals needing either flag at
	 * lower priority cannot run.
	 */
	static final class BoltAttackGoal extends Goal {
		private final RangedRogueAndroid mob;
		float maxChaseDistance = 15f;
		/**
		 * Ticks left before the next shot; at 0 or below the goal fires. m_8041_ resets it to -1
		 * so a new engagement fires at once.
		 */
		int delay = -1;
		/**
		 * Ticks the mob keeps chasing lastSeen after losing sight; refilled to 60 whenever the
		 * target is seen.
		 */
		private int patience;
		private Vec3 lastSeen;

		BoltAttackGoal(RangedRogueAndroid mob) {
			this.mob = mob;
			m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
		}

		@Override
		public boolean m_8036_() {
			var target = mob.m_5448_();
			return target != null && target.m_6084_();
		}

		@Override
		public void m_8041_() {
			// Clears the state so the next target starts fresh, with no stale lastSeen.
			delay = -1;
			patience = 0;
			lastSeen = null;
			mob.m_21573_().m_26573_();
		}

		@Override
		public boolean m_183429_() {
			return true;
		}

		@Override
		public void m_8037_() {
			var target = mob.m_5448_();
			if (target == null)
				return;
			// patience decays if we can't see target
			var canSee = mob.m_21574_().m_148306_(target);
			if (canSee) {
				lastSeen = new Vec3(target.f_19854_, target.f_19855_, target.f_19856_);
				patience = 60;
			} else if (patience > 0)
				patience--;
			else
				lastSeen = null;
			// Squared distance, so a maxChaseDistance of 18 is compared against 324.
			double distance = mob.m_20280_(target);
			// approach until the target is visible and within max range
			if (!canSee || distance > maxChaseDistance * maxChaseDistance) {
				var chase = lastSeen != null ? lastSeen : target.m_20182_();
				mob.m_21573_().m_26519_(chase.f_82479_, chase.f_82480_, chase.f_82481_, 1f);
			} else {
				// In sight and in range: the mob halts and shoots from where it stands.
				mob.m_21573_().m_26573_();
			}
			mob.m_21563_().m_24960_(target, 30f, 30f);
			// delay between shooting
			if (delay > 0) {
				delay--;
				return;
			}
			if (!canSee || lastSeen == null)
				return;
			// shoot!
			mob.shoot(target, lastSeen);
		}
	}

	/**
	 * Starts only when navigation reports m_26571_ true, so it waits for any current move to end,
	 * then runs until the flee move completes.
	 */
	static final class RunFromMeleeGoal extends Goal {
		private final RangedRogueAndroid mob;
		float minDistance = 3f;
		private Vec3 destination;

		RunFromMeleeGoal(RangedRogueAndroid mob) {
			this.mob = mob;
			m_7021_(EnumSet.of(Flag.MOVE));
		}

		@Override
		public boolean m_8036_() {
			var target = mob.m_5448_();
			if (target == null || !mob.m_21573_().m_26571_() || minDistance <= 0f)
				return false;
			double distance = mob.m_20280_(target);
			double minDistance = this.minDistance * this.minDistance;
			// only run if the target is well inside the minimum distance
			if (distance + 4 < minDistance) {
				// pick a random position away from the target
				int search = (int) Math.sqrt(minDistance - distance) + 1;
				destination = DefaultRandomPos.m_148407_(mob, search, 4, target.m_20182_());
				// When no position is found the goal does not start.
				return destination != null;
			}
			return false;
		}

		@Override
		public void m_8056_() {
			// destination was filled by the m_8036_ call that just returned true.
			mob.m_21573_().m_26519_(destination.f_82479_, destination.f_82480_, destination.f_82481_, 1f);
		}

		@Override
		public boolean m_8045_() {
			return !mob.m_21573_().m_26571_();
		}
	}
}
