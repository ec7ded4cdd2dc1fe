/*
 * Defines a villager-like trader that opens a dialog when clicked and sells pills, crystals,
 * weapon barrels and tea for emeralds. A synced junkie flag, rolled at spawn and saved with the
 * entity, switches its display name. A main-hand click starts a conversation on the server, and
 * the talk goal then holds the entity facing that player until the player dies or walks off. It
 * cannot breed, never despawns by distance and is tethered near its spawn point.
 */
package garnevex.common.entity.npc;

import java.util.EnumSet;

import javax.annotation.Nullable;

import garnevex.common.dialog.Conversation;
import garnevex.common.dialog.DialogNpc;
import garnevex.core.compat.NbtCompat;
import garnevex.registry.ItemRegistry;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.stats.Stats;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.AvoidEntityGoal;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.InteractGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.LookAtTradingPlayerGoal;
import net.minecraft.world.entity.ai.goal.MoveTowardsRestrictionGoal;
import net.minecraft.world.entity.ai.goal.PanicGoal;
import net.minecraft.world.entity.ai.goal.TradeWithPlayerGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.npc.AbstractVillager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

public class MadScientist extends AbstractVillager implements DialogNpc
{
	/**
	 * Synced boolean behind isJunkie; registered as false in m_8097_ and stored under the junkie
	 * key.
	 */
	private static final EntityDataAccessor<Boolean> JUNKIE = SynchedEntityData.m_135353_(MadScientist.class, EntityDataSerializers.f_135035_);
	@Nullable
	private Player dialogPlayer;

	public MadScientist(EntityType<? extends MadScientist> type, Level level)
	{
		super(type, level);
	}

	public static AttributeSupplier.Builder createAttributes()
	{
		return Mob.m_21552_()
				.m_22268_(Attributes.f_22279_, 0.5)
				.m_22268_(Attributes.f_22277_, 48);
	}

	/**
	 * Lower numbers take precedence. Talking, trading, avoiding zombies within 8 blocks and
	 * panicking share priority 1, ahead of the slow 0.35 wandering and the looking around.
	 */
	protected void m_8099_()
	{
		this.f_21345_.m_25352_(0, new FloatGoal(this));
		this.f_21345_.m_25352_(1, new MadScientist.TalkToPlayerGoal(this));
		this.f_21345_.m_25352_(1, new TradeWithPlayerGoal(this));
		this.f_21345_.m_25352_(1, new AvoidEntityGoal(this, Zombie.class, 8.0F, 0.5D, 0.5D));
		this.f_21345_.m_25352_(1, new PanicGoal(this, 0.5D));
		this.f_21345_.m_25352_(1, new LookAtTradingPlayerGoal(this));
		this.f_21345_.m_25352_(4, new MoveTowardsRestrictionGoal(this, 0.35D));
		this.f_21345_.m_25352_(8, new WaterAvoidingRandomStrollGoal(this, 0.35D));
		this.f_21345_.m_25352_(9, new InteractGoal(this, Player.class, 3.0F, 1.0F));
		this.f_21345_.m_25352_(10, new LookAtPlayerGoal(this, Mob.class, 8.0F));
	}

	@Override
	protected void m_8097_()
	{
		super.m_8097_();
		this.f_19804_.m_135372_(JUNKIE, false);
	}

	public boolean isJunkie()
	{
		return this.f_19804_.m_135370_(JUNKIE);
	}

	public void setJunkie(boolean junkie)
	{
		this.f_19804_.m_135381_(JUNKIE, junkie);
	}

	@Nullable
	@Override
	public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType reason, @Nullable SpawnGroupData groupData, @Nullable CompoundTag spawnTag)
	{
		// Rolled once from the level's random source at spawn; entities loaded from a save take
		// the stored value in m_7378_ instead.
		this.setJunkie(level.m_213780_().m_188499_());
		// Keep it within 8 blocks of its spawn point.
		this.m_21446_(this.m_20183_(), 8);
		return super.m_6518_(level, difficulty, reason, groupData, spawnTag);
	}

	@Override
	public void m_7380_(CompoundTag output)
	{
		super.m_7380_(output);
		output.m_128379_("junkie", this.isJunkie());
	}

	@Override
	public void m_7378_(CompoundTag input)
	{
		super.m_7378_(input);
		// A save without the key loads as a non-junkie.
		this.setJunkie(NbtCompat.getBooleanOr(input, "junkie", false));
	}

	@Override
	protected Component m_5677_()
	{
		// Junkies use their own name instead of the default one.
		return this.isJunkie() ? Component.m_237115_("entity.garnevex.mad_scientist.junkie") : super.m_5677_();
	}

	@Override
	public InteractionResult m_6071_(Player player, InteractionHand hand)
	{
		// Only start a conversation when alive, not trading, not a baby and used with the main hand.
		if (this.m_6084_() && !this.m_35306_() && !this.m_6162_() && hand == InteractionHand.MAIN_HAND)
		{
			player.m_36220_(Stats.f_12940_);
			// The conversation starts only on the server, but both sides return success, so the
			// click is consumed either way.
			if (player instanceof ServerPlayer serverPlayer)
			{
				Conversation.begin(serverPlayer, this, MadScientistDialogs.start(serverPlayer, this));
			}
			return InteractionResult.SUCCESS;
		}
		return super.m_6071_(player, hand);
	}

	/* ---------------------------------------------------------------------------------- *
	 * DialogNpc                                                                            *
	 * ---------------------------------------------------------------------------------- */

	@Override
	@Nullable
	public Player getDialogPlayer()
	{
		return this.dialogPlayer;
	}

	@Override
	public void setDialogPlayer(@Nullable Player player)
	{
		this.dialogPlayer = player;
	}

	@Nullable
	@Override
	public AgeableMob m_142606_(ServerLevel level, AgeableMob partner)
	{
		// No offspring is returned, so breeding produces nothing.
		return null;
	}

	@Override
	public boolean m_7826_()
	{
		return false;
	}

	/**
	 * Never despawns when far away from players.
	 */
	@Override
	public boolean m_6785_(double distSqr)
	{
		return false;
	}

	@Override
	protected void m_7604_()
	{
		// Offers are appended in this fixed order, and each price is rolled separately.
		MerchantOffers offers = this.m_6616_();
		RandomSource random = this.m_217043_();

		// Android drugs.
		sell(offers, random, new ItemStack(ItemRegistry.ITEM_ANDROID_PILL_RED.get()), 20, 30);
		sell(offers, random, new ItemStack(ItemRegistry.ITEM_ANDROID_PILL_BLUE.get()), 20, 30);
		sell(offers, random, new ItemStack(ItemRegistry.ITEM_ANDROID_PILL_YELLOW.get(), 2), 20, 30);
		sell(offers, random, new ItemStack(ItemRegistry.ITEM_H_COMPENSATOR.get()), 20, 30);

		// Dilithium: a negative price means several crystals for one emerald.
		sell(offers, random, new ItemStack(ItemRegistry.ITEM_DILITHIUM_CRYSTAL.get()), -7, -5);

		// Six barrel modules, each priced at 20 to 30 emeralds.
		for (String barrel : new String[]{ "damage", "fire", "explosion", "heal", "doomsday", "block" })
		{
			sell(offers, random, new ItemStack(ItemRegistry.ITEM_WEAPON_MODULE_BARRELS.get(barrel).get()), 20, 30);
		}

		// The range crosses zero: -8 to -1 sells that many teas for one emerald, 0 becomes a price
		// of one emerald, and 1 to 30 costs that many emeralds.
		sell(offers, random, new ItemStack(ItemRegistry.ITEM_EARL_GRAY_TEA.get()), -8, 30);
	}

	/**
	 * Adds an offer selling {@code result} for emeralds, with a random price in {@code min..max} (zero becomes one).
	 * A positive price is the emerald cost, capped at 64; a negative price sells that many items, capped at the
	 * stack size, for a single emerald.
	 */
	private static void sell(MerchantOffers offers, RandomSource random, ItemStack result, int min, int max)
	{
		// The price is drawn over min..max inclusive; for -7..-5, a draw of 0 to 2 gives -7, -6 or
		// -5, meaning five to seven crystals per emerald.
		int price = min + random.m_188503_(max - min + 1);
		if (price == 0)
		{
			price = 1;
		}
		ItemStack sold = result.m_41777_();
		int emeralds = 1;
		if (price < 0)
		{
			// The count is capped at the item's max stack size, so an unstackable result stays at
			// one.
			sold.m_41764_(Math.min(sold.m_41741_(), -price));
		}
		else
		{
			emeralds = Math.min(64, price);
		}
		// Each offer takes one stack of emeralds for the item, can be used 12 times, gives 5 trade
		// experience and has a 0.05 price multiplier.
		offers.add(new MerchantOffer(new ItemStack(Items.f_42616_, emeralds), sold, 12, 5, 0.05f));
	}

	@Override
	protected void m_8058_(MerchantOffer offer)
	{
		if (offer.m_45383_())
		{
			// When m_45383_ holds for the completed offer, an orb worth 3 to 6 experience spawns
			// half a block above the entity's feet.
			int xp = 3 + this.f_19796_.m_188503_(4);
			this.m_9236_().m_7967_(new ExperienceOrb(this.m_9236_(), this.m_20185_(), this.m_20186_() + 0.5D, this.m_20189_(), xp));
		}
	}

	protected SoundEvent m_7515_()
	{
		return this.m_35306_() ? SoundEvents.f_12508_ : SoundEvents.f_12503_;
	}

	protected SoundEvent m_7975_(DamageSource source)
	{
		return SoundEvents.f_12506_;
	}

	protected SoundEvent m_5592_()
	{
		return SoundEvents.f_12505_;
	}

	@Override
	public SoundEvent m_7596_()
	{
		return SoundEvents.f_12509_;
	}

	protected SoundEvent m_6068_(boolean isYesSound)
	{
		return isYesSound ? SoundEvents.f_12509_ : SoundEvents.f_12507_;
	}

	/**
	 * Stops moving and looks at the player the entity has opened a conversation with, and ends the dialog
	 * once either of them dies or the player moves more than 8 blocks away.
	 */
	private static final class TalkToPlayerGoal extends Goal
	{
		private final MadScientist npc;

		TalkToPlayerGoal(MadScientist npc)
		{
			this.npc = npc;
			// Claiming move, look and jump keeps lower-priority goals that need them, such as
			// strolling, from running during the talk.
			this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK, Goal.Flag.JUMP));
		}

		@Override
		public boolean m_8036_()
		{
			Player player = this.npc.getDialogPlayer();
			if (player == null)
			{
				return false;
			}
			// The distance is squared, so 64 means 8 blocks. On failure, the player's conversation
			// is ended first and then the stored player is cleared, so later checks stop at the
			// null test.
			if (!player.m_6084_() || player.m_20280_(this.npc) > 64.0D || !this.npc.m_6084_())
			{
				// Only a server player can have a conversation to end, and it is ended only when
				// Conversation.of finds one.
				if (player instanceof ServerPlayer serverPlayer && Conversation.of(serverPlayer) != null)
				{
					Conversation.of(serverPlayer).end();
				}
				this.npc.setDialogPlayer(null);
				return false;
			}
			return true;
		}

		@Override
		public void m_8056_()
		{
			// Navigation is stopped once, at the start; the look is then refreshed on every tick.
			this.npc.m_21573_().m_26573_();
		}

		@Override
		public void m_8037_()
		{
			Player player = this.npc.getDialogPlayer();
			if (player != null)
			{
				// Keeps facing the dialog player on each tick, with 30 and 30 as the turn limits.
				this.npc.m_21563_().m_24960_(player, 30.0F, 30.0F);
			}
		}
	}
}
