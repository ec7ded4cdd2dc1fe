/*
 * Turns Forge gameplay events into QuestEvent records and hands each one to Quests.fire for the
 * player involved, while login triggers a full Quests.sync. Every handler first checks that the
 * acting entity is a ServerPlayer, so non-player actors and client-side event instances never
 * reach quest logic. The class keeps no state: its constructor is private and Forge registers the
 * static handlers through the EventBusSubscriber annotation.
 */
package garnevex.common.quest;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.EntityItemPickupEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Forge events → QuestEvent dispatches.
 */
@Mod.EventBusSubscriber(modid = "garnevex")
public final class QuestEventHooks {
	private QuestEventHooks() {
	}

	@SubscribeEvent
	public static void onDeath(LivingDeathEvent event) {
		// Kill progress is credited only when the entity returned by the damage source's m_7639_
		// is a server player; deaths caused by anything else dispatch nothing.
		if (event.getSource().m_7639_() instanceof ServerPlayer player) {
			Quests.fire(player, new QuestEvent.Kill(event.getEntity(), event.getSource()));
		}
	}

	@SubscribeEvent
	public static void onBreak(BlockEvent.BreakEvent event) {
		if (event.getPlayer() instanceof ServerPlayer player) {
			Quests.fire(player, new QuestEvent.Mine(event.getState(), event.getPos()));
		}
	}

	@SubscribeEvent
	public static void onPlace(BlockEvent.EntityPlaceEvent event) {
		// Place events can be raised by any entity, so only server-side player placements are
		// forwarded.
		if (event.getEntity() instanceof ServerPlayer player) {
			Quests.fire(player, new QuestEvent.Place(event.getPlacedBlock(), event.getPos()));
		}
	}

	@SubscribeEvent
	public static void onCraft(PlayerEvent.ItemCraftedEvent event) {
		if (event.getEntity() instanceof ServerPlayer player) {
			Quests.fire(player, new QuestEvent.Craft(event.getCrafting()));
		}
	}

	/**
	 * Main hand only - both hands would fire per click.
	 */
	@SubscribeEvent
	public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
		if (event.getHand() == InteractionHand.MAIN_HAND && event.getEntity() instanceof ServerPlayer player) {
			// The block state is read from the player's level at the clicked position rather than
			// taken from the event.
			Quests.fire(player, new QuestEvent.InteractBlock(player.m_9236_().m_8055_(event.getPos()), event.getPos()));
		}
	}

	@SubscribeEvent
	public static void onRightClickItem(PlayerInteractEvent.RightClickItem event) {
		// No hand filter is applied here, so each hand for which this event fires is forwarded
		// with that hand's stack.
		if (event.getEntity() instanceof ServerPlayer player) {
			Quests.fire(player, new QuestEvent.InteractItem(event.getItemStack()));
		}
	}

	@SubscribeEvent
	public static void onPickup(EntityItemPickupEvent event) {
		if (event.getEntity() instanceof ServerPlayer player) {
			// The stack of the picked-up item entity is passed, not a copy taken by this handler.
			Quests.fire(player, new QuestEvent.Pickup(event.getItem().m_32055_()));
		}
	}

	@SubscribeEvent
	public static void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
		if (event.getEntity() instanceof ServerPlayer player) {
			// Sending the full quest view on login gives the client the current progress before
			// any event changes it.
			Quests.sync(player);
		}
	}
}
