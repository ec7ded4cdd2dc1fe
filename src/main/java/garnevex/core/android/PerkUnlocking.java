package garnevex.core.android;

import garnevex.core.android.api.ICapabilityAndroid;
import garnevex.core.android.api.perk.AndroidPerkManager;
import garnevex.core.android.api.perk.IAndroidPerk;
import garnevex.registry.SoundRegistry;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

// Checks and performs android perk unlocks.
public final class PerkUnlocking
{
	/** How a perk unlock attempt resolves; anything but OK means the unlock failed. */
	public enum Status
	{
		/**
		 * check tests these in declaration order from NOT_ANDROID on and returns the first that
		 * fails.
		 */
		OK,
		NOT_ANDROID,
		MAX_LEVEL,
		NOT_IMPLEMENTED,
		PARENT,
		COMPETITOR,
		XP,
		ITEMS
	}

	private PerkUnlocking()
	{
	}

	/**
	 * Evaluates whether the next level of a perk can be unlocked; creative players skip the XP and item costs.
	 */
	public static Status check(Player player, ICapabilityAndroid android, IAndroidPerk perk)
	{
		AndroidPerkManager perks = android.getPerkManager();
		int current = perks.getLevel(perk);
		if (!android.isAndroid())
		{
			return Status.NOT_ANDROID;
		}
		if (current >= perk.getMaxLevel())
		{
			return Status.MAX_LEVEL;
		}
		if (!perk.isImplemented()) // reject unimplemented perks
		{
			return Status.NOT_IMPLEMENTED;
		}
		if (perk.getParent() != null && !perks.hasPerk(perk.getParent()))
		{
			return Status.PARENT;
		}
		for (IAndroidPerk competitor : perk.getCompetitors())
		{
			// A competing perk taken (at any level) blocks this one.
			if (perks.hasPerk(competitor))
			{
				return Status.COMPETITOR;
			}
		}
		// Creative players still go through the android, level, implementation, parent and
		// competitor checks.
		if (player.m_7500_())
		{
			return Status.OK; // creative bypasses costs
		}
		// Compared against the cost of the next level, current + 1.
		if (player.f_36078_ < perk.getRequiredXP(android, current + 1))
		{
			return Status.XP;
		}
		if (current == 0)
		{
			// Items are only required for the first level.
			for (ItemStack required : perk.getRequiredItems())
			{
				if (player.m_150109_().m_18947_(required.m_41720_()) < required.m_41613_())
				{
					return Status.ITEMS;
				}
			}
		}
		return Status.OK;
	}

	/** Performs the unlock when possible; returns whether a level was added. */
	public static boolean tryBuy(ServerPlayer player, ICapabilityAndroid android, IAndroidPerk perk)
	{
		// The full check runs again, so a purchase never skips a rule.
		if (check(player, android, perk) != Status.OK)
		{
			return false;
		}
		AndroidPerkManager perks = android.getPerkManager();
		int current = perks.getLevel(perk);
		if (!player.m_7500_())
		{
			if (current == 0)
			{
				// Consume items from the lowest slots first; only the first level pays items.
				for (ItemStack required : perk.getRequiredItems())
				{
					int left = required.m_41613_();
					// check found enough of each item, so left reaches 0 before the loop ends.
					for (int i = 0; i < player.m_150109_().m_6643_() && left > 0; i++)
					{
						ItemStack stack = player.m_150109_().m_8020_(i);
						if (stack.m_150930_(required.m_41720_()))
						{
							int take = Math.min(left, stack.m_41613_());
							stack.m_41774_(take);
							left -= take;
						}
					}
				}
			}
			// Deduct the required experience levels.
			player.m_6749_(-perk.getRequiredXP(android, current + 1));
		}
		perks.buyPerk(perk);
		// onUnlock receives the level after the purchase, 1 for a first unlock.
		perk.onUnlock(android, perks.getLevel(perk));
		player.m_9236_().m_5594_(null, player.m_20183_(), SoundRegistry.PERK_UNLOCK.get(), SoundSource.PLAYERS,
			0.5F, 1.0F);
		android.requestUpdate();
		return true;
	}
}
