/*
 * Sets up a rogue android for close combat. It adds movement speed and base attack damage to its
 * parent's attributes and registers goals that chase and strike chosen targets. Its damage is
 * reset each time its level is set, and it may drop a part on death.
 */
package garnevex.common.entity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.level.Level;

/**
 * A rogue android that fights in melee. Its attack damage grows with the android's level.
 */
public class MeleeRogueAndroid extends RogueAndroid
{
	public MeleeRogueAndroid(EntityType<? extends MeleeRogueAndroid> type, Level level)
	{
		super(type, level);
	}

	public static AttributeSupplier.Builder createAttributes()
	{
		return RogueAndroid.createAttributes()
				.m_22268_(Attributes.f_22279_, 0.3D)        // movement speed
				.m_22268_(Attributes.f_22281_, 4.0D);       // base attack damage
	}

	@Override
	protected void m_8099_()
	{
		this.f_21345_.m_25352_(1, new FloatGoal(this));
		// Lower numbers take priority, so floating comes first, then attacking; the false flag
		// makes it give up the chase when it loses sight of the target.
		this.f_21345_.m_25352_(2, new MeleeAttackGoal(this, 1.0D, false));
		this.f_21345_.m_25352_(4, new WaterAvoidingRandomStrollGoal(this, 1.0D));
		this.f_21345_.m_25352_(5, new LookAtPlayerGoal(this, LivingEntity.class, 8.0F));
		this.f_21345_.m_25352_(5, new RandomLookAroundGoal(this));
		this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
		// Any living entity is a candidate, but the predicate accepts one only when the android is
		// in a ServerLevel and isTarget approves it.
		this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, LivingEntity.class, 0, false, true, target -> this.m_9236_() instanceof ServerLevel serverLevel && isTarget(target, serverLevel)));
		registerPathGoal(3);
	}

	/**
	 * Sets the base value rather than adding a modifier, so a level 3 android hits for 7 and a
	 * level 10 one for 14, while a legendary one stays at 8 whatever its level.
	 */
	@Override
	protected void onLevelSet(int androidLevel, boolean legendary)
	{
		// Stock melee damage is 4 and grows with the level; a legendary android hits for a flat 8.
		this.m_21051_(Attributes.f_22281_).m_22100_(legendary ? 8.0D : 4.0D + androidLevel);
	}

	@Override
	protected void m_7472_(DamageSource source, int looting, boolean hitByPlayer)
	{
		super.m_7472_(source, looting, hitByPlayer);
		if(this.m_9236_() instanceof ServerLevel serverLevel)
		{
			// The parent drops run first; the part drop runs only on the server, with a 0.10
			// chance, and passes hitByPlayer through unchanged.
			this.dropPart(serverLevel, hitByPlayer, 0.10F);
		}
	}
}
