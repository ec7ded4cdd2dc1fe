/*
 * Keeps the loaded quest definitions in a static map, which a reload listener replaces as a whole,
 * and runs player progress against them. Player state comes from of(), which prefers the
 * attachment and otherwise uses an in-memory PlayerQuests per UUID loaded from persistent NBT;
 * sync() writes that NBT back and sends the client a full view. fire() feeds events into
 * objectives and auto-completes quests, complete() grants xp, sound, notification and rewards, and
 * start() or startFromContract() add active quests. Contract items carry a saved ActiveQuest plus
 * a display summary built by display() and rebuilt by refreshContract().
 */
package garnevex.common.quest;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;

import garnevex.GarneVex;
import garnevex.common.item.ItemContract;
import garnevex.core.compat.CustomData;
import garnevex.core.compat.DataComponents;
import garnevex.core.compat.NbtCompat;
import garnevex.core.packet.NetworkHandler;
import garnevex.core.packet.type.clientbound.quest.PacketQuestNotify;
import garnevex.core.packet.type.clientbound.quest.PacketQuestSync;
import garnevex.registry.AttachmentRegistry;
import garnevex.registry.SoundRegistry;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.RegistryOps;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.util.profiling.ProfilerFiller;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.AddReloadListenerEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Loads quest definitions (data/&lt;namespace&gt;/quests/*.json) and drives player progress from Forge events.
 */
@Mod.EventBusSubscriber(modid = "garnevex")
public final class Quests {
	/**
	 * Swapped for a new map on each reload and never mutated in place; empty before the first
	 * reload, so every lookup returns null until then.
	 */
	private static Map<ResourceLocation, Quest> quests = Collections.emptyMap();
	private static final String FALLBACK_DATA_KEY = "garnevex:quests_fallback";
	/**
	 * Fallback state per player UUID, filled lazily by of() and dropped on logout; it reaches disk
	 * only when sync() copies it into persistent data.
	 */
	private static final Map<UUID, PlayerQuests> FALLBACK_DATA = new HashMap<>();
	/**
	 * Remembers which players were already reported, so the missing-attachment error is logged
	 * once per player session.
	 */
	private static final Set<UUID> FALLBACK_WARNED = new HashSet<>();

	private Quests() {
	}

	public static Quest get(ResourceLocation id) {
		return quests.get(id);
	}

	public static Map<ResourceLocation, Quest> all() {
		return quests;
	}

	/**
	 * The player's quest capability. Falls back to persistent NBT data otherwise.
	 */
	public static PlayerQuests of(ServerPlayer player) {
		Optional<PlayerQuests> attachment = AttachmentRegistry.QUESTS.find(player);
		if (attachment.isPresent()) {
			return attachment.get();
		}
		if (FALLBACK_WARNED.add(player.m_20148_())) {
			GarneVex.LOGGER.error("Missing {} capability on {}; using persistent quest fallback",
					"garnevex:quests",
					player.m_36316_().getName());
		}
		// The saved NBT is read only on first access; later calls return the same object, so
		// changes pile up in memory until sync() writes them. An empty saved compound leaves a
		// fresh PlayerQuests.
		return FALLBACK_DATA.computeIfAbsent(player.m_20148_(), unused -> {
			PlayerQuests data = new PlayerQuests();
			CompoundTag saved = player.getPersistentData().m_128469_(FALLBACK_DATA_KEY);
			if (!saved.m_128456_()) {
				data.deserializeNBT(player.m_9236_().m_9598_(), saved);
			}
			return data;
		});
	}

	@SubscribeEvent
	public static void onLogout(PlayerEvent.PlayerLoggedOutEvent event) {
		if (event.getEntity() instanceof ServerPlayer player) {
			// After logout the next of() call reloads from persistent data, so only state that
			// sync() wrote back carries over.
			FALLBACK_DATA.remove(player.m_20148_());
			FALLBACK_WARNED.remove(player.m_20148_());
		}
	}

	@SubscribeEvent
	public static void addReloadListener(AddReloadListenerEvent event) {
		event.addListener(new Loader());
	}

	private static final class Loader extends SimpleJsonResourceReloadListener {
		private static final Gson GSON = new GsonBuilder().create();

		Loader() {
			// Reads JSON files from the quests folder of every namespace; each map key is the file
			// id, which becomes the quest id.
			super(GSON, "quests");
		}

		@Override
		protected void m_5787_(Map<ResourceLocation, JsonElement> files, ResourceManager manager, ProfilerFiller profiler) {
			// Insertion order is kept, so the weighted contract roll walks quests in the order
			// they were parsed.
			Map<ResourceLocation, Quest> loaded = new LinkedHashMap<>();
			files.forEach((id, json) -> {
				try {
					loaded.put(id, new Quest(id, json.getAsJsonObject()));
				} catch (RuntimeException e) {
					// one broken file must not kill the whole set
					GarneVex.LOGGER.error("Quest {} could not be loaded: {}", id, e.getMessage());
				}
			});
			// Assigned in one step so readers see either the old or the new set, never a
			// half-filled map; failed files are simply absent.
			quests = loaded;
			GarneVex.LOGGER.info("Loaded {} quests", loaded.size());
		}
	}

	// ---------------------------------------------------------------------------
	// event dispatch + lifecycle
	// ---------------------------------------------------------------------------

	/**
	 * Starts a quest for a player, initializing its objectives. Returns the active quest (or null if unknown/already running).
	 */
	public static ActiveQuest start(ServerPlayer player, ResourceLocation id) {
		Quest quest = quests.get(id);
		PlayerQuests data = of(player);
		if (quest == null || data.get(id) != null) {
			return null;
		}
		// Each objective gets its own state slot, initialized with the random source obtained from
		// the player.
		ActiveQuest active = new ActiveQuest(id, quest.objectives.size());
		for (int i = 0; i < quest.objectives.size(); i++) {
			quest.objectives.get(i).init(player.m_217043_(), active.objective(i));
		}
		data.active().add(active);
		player.m_9236_().m_5594_(null, player.m_20183_(), SoundRegistry.SOUND_QUEST_STARTED.get(), SoundSource.PLAYERS, 1, 1);
		NetworkHandler.sendToClientPlayer(player, new PacketQuestNotify(PacketQuestNotify.STARTED, quest.key(), 0, Map.of()));
		sync(player);
		return active;
	}

	/**
	 * Feeds a gameplay event to all progressing quests; auto-completes quests whose objectives are all met.
	 */
	public static void fire(ServerPlayer player, QuestEvent event) {
		PlayerQuests data = of(player);
		if (data.active().isEmpty()) {
			return;
		}
		boolean changed = false;
		// Iterates a copy because complete() removes entries from active() while this loop is
		// running.
		for (ActiveQuest active : new ArrayList<>(data.active())) {
			Quest quest = quests.get(active.id());
			if (quest == null) {
				continue;
			}
			// For a sequential quest of three objectives where only the first is done,
			// visibleObjectives returns 2, so indices 0 and 1 are checked and 0 is skipped as
			// complete.
			int visible = quest.sequential ? quest.visibleObjectives(player, active) : quest.objectives.size();
			for (int i = 0; i < visible; i++) {
				Objective objective = quest.objectives.get(i);
				if (objective.isComplete(player, active.objective(i))) {
					continue;
				}
				if (objective.onEvent(event, player, active.objective(i), active)) {
					changed = true;
					Map<String, Component> placeholders = new HashMap<>();
					objective.placeholders(active.objective(i), placeholders);
					NetworkHandler.sendToClientPlayer(player,
							new PacketQuestNotify(PacketQuestNotify.OBJECTIVE, quest.key(), i, placeholders));
					if (quest.sequential) {
						break; // only the current stage advances per event
					}
				}
			}
			// Runs after every event even when no objective changed, so a quest whose objectives
			// are already met completes on the next event of any kind.
			if (quest.autoComplete && quest.isComplete(player, active)) {
				complete(player, active);
				// complete() sends the view of every active quest, so changes made to earlier
				// quests in this loop are included too.
				changed = false; // complete() synced
			}
		}
		if (changed) {
			sync(player);
		}
	}

	public static void complete(ServerPlayer player, ActiveQuest active) {
		Quest quest = quests.get(active.id());
		PlayerQuests data = of(player);
		// remove() returning false stops a second completion of the same ActiveQuest, so xp and
		// rewards are granted once.
		if (quest == null || !data.active().remove(active)) {
			return;
		}
		data.completed().add(active.id());
		// Base xp plus each objective's xp: base 10 with objectives worth 5 and 3 gives 18.
		int xp = quest.totalXp(active);
		if (xp > 0) {
			player.m_6756_(xp);
		}
		player.m_9236_().m_5594_(null, player.m_20183_(), SoundRegistry.SOUND_QUEST_COMPLETE.get(), SoundSource.PLAYERS, 1, 1);
		NetworkHandler.sendToClientPlayer(player,
				new PacketQuestNotify(PacketQuestNotify.COMPLETED, quest.key(), xp, Map.of()));
		// Each reward receives the active quest so it can use that quest's objective state.
		for (Reward reward : quest.rewards) {
			reward.give(player, active);
		}
		sync(player);
	}

	// ---------------------------------------------------------------------------
	// contract items
	// ---------------------------------------------------------------------------

	/**
	 * Picks a random contract-market quest, rolled over its contract_market weights. Null if none qualify.
	 */
	public static Quest randomContractQuest(RandomSource random) {
		// Negative weights count as zero, so such quests never win the roll.
		int total = 0;
		for (Quest q : quests.values()) {
			total += Math.max(0, q.contractWeight);
		}
		if (total <= 0) {
			return null;
		}
		// With weights A=2, B=0, C=3 the total is 5; a pick of 0 or 1 returns A, while 2 becomes 0
		// after A, stays 0 after B and turns negative at C, so C is returned.
		int pick = random.m_188503_(total);
		for (Quest q : quests.values()) {
			pick -= Math.max(0, q.contractWeight);
			if (pick < 0) {
				return q;
			}
		}
		return null;
	}

	/**
	 * Writes a freshly initialized active quest plus a plain display summary onto a contract item stack.
	 */
	public static void fillContract(ItemStack contract, Quest quest, RandomSource random, HolderLookup.Provider registries) {
		// State is rolled with the given random rather than a player's, so a contract carries its
		// own fixed objective values.
		ActiveQuest active = new ActiveQuest(quest.id, quest.objectives.size());
		for (int i = 0; i < quest.objectives.size(); i++) {
			quest.objectives.get(i).init(random, active.objective(i));
		}
		CompoundTag tag = display(quest, active, registries);
		CustomData.update(DataComponents.CUSTOM_DATA, contract, t -> t.m_128365_("Contract", tag));
	}

	private static CompoundTag display(Quest quest, ActiveQuest active, HolderLookup.Provider registries) {
		CompoundTag tag = new CompoundTag();
		// The full saved quest state is stored so refreshContract and startFromContract can
		// rebuild the same ActiveQuest later.
		tag.m_128365_("Quest", active.save());
		tag.m_128359_("Key", quest.key());
		tag.m_128405_("XP", quest.totalXp(active));
		ListTag objectives = new ListTag();
		CompoundTag info = new CompoundTag();
		// A sequential contract lists only its first objective, others list all; zero objectives
		// shows nothing.
		int shown = quest.sequential ? Math.min(1, quest.objectives.size()) : quest.objectives.size();
		for (int i = 0; i < quest.objectives.size(); i++) {
			Map<String, Component> placeholders = new HashMap<>();
			quest.objectives.get(i).placeholders(active.objective(i), placeholders);
			var placeholderTag = new CompoundTag();
			placeholders.forEach((k, v) -> placeholderTag.m_128359_(k, v.getString()));
			// Info gets the placeholders of every objective in order, hidden ones included, while
			// Objectives holds only the shown ones with their index.
			info.m_128391_(placeholderTag);
			if (i < shown) {
				var objective = new CompoundTag();
				objective.m_128405_("Index", i);
				objective.m_128365_("P", placeholderTag);
				objectives.add(objective);
			}
		}
		tag.m_128365_("Objectives", objectives);
		tag.m_128365_("Info", info);
		ListTag rewards = new ListTag();
		for (Reward reward : quest.rewards) {
			// Rewards that are hidden or describe themselves as null are left out of the text
			// list.
			var text = reward.visible ? reward.describe(registries) : null;
			if (text != null) {
				rewards.add(StringTag.m_129297_(text.getString()));
			}
		}
		tag.m_128365_("Rewards", rewards);
		// visible item rewards, each encoded as a full serialized stack
		ListTag items = new ListTag();
		// Registry-aware ops are needed to encode item stacks; a stack that fails to encode is
		// skipped because result() is empty.
		RegistryOps<Tag> ops = RegistryOps.m_255058_(NbtOps.f_128958_, registries);
		for (Reward reward : quest.rewards) {
			if (reward.visible && reward instanceof Reward.Item item) {
				ItemStack stack = item.stack(registries);
				if (!stack.m_41619_()) {
					ItemStack.f_41582_.encodeStart(ops, stack).result().ifPresent(items::add);
				}
			}
		}
		tag.m_128365_("RewardItems", items);
		return tag;
	}

	/**
	 * Rebuilds an existing contract's display data in place from the quest state it carries.
	 */
	public static boolean refreshContract(ItemStack contract, HolderLookup.Provider registries) {
		CompoundTag old = ItemContract.contract(contract);
		// Stacks without contract data are left untouched and report false.
		if (old == null) {
			return false;
		}
		// Only the display part is regenerated; the rolled objective state is reused, so text, xp
		// and rewards follow the currently loaded definition.
		ActiveQuest active = ActiveQuest.load(NbtCompat.getCompoundOrEmpty(old, "Quest"));
		Quest quest = quests.get(active.id());
		if (quest == null) {
			return false;
		}
		CompoundTag tag = display(quest, active, registries);
		CustomData.update(DataComponents.CUSTOM_DATA, contract, t -> t.m_128365_("Contract", tag));
		return true;
	}

	// ---------------------------------------------------------------------------
	// contract ↔ quest handoff (conversations)
	// ---------------------------------------------------------------------------

	/**
	 * Stores a block position in the data of the contract's quest.
	 */
	public static void setContractPos(ItemStack contract, long pos) {
		// Each nested tag is fetched or created empty and then written back in turn, so this also
		// works on a contract missing any of the levels.
		CustomData.update(DataComponents.CUSTOM_DATA, contract, t -> {
			var contractTag = NbtCompat.getCompoundOrEmpty(t, "Contract");
			var questTag = NbtCompat.getCompoundOrEmpty(contractTag, "Quest");
			var dataTag = NbtCompat.getCompoundOrEmpty(questTag, "data");
			dataTag.m_128356_("pos", pos);
			questTag.m_128365_("data", dataTag);
			contractTag.m_128365_("Quest", questTag);
			t.m_128365_("Contract", contractTag);
		});
	}

	/**
	 * Starts the quest a contract carries, if the player isn't already on it. Consumes no contract.
	 */
	public static boolean startFromContract(ServerPlayer player, CompoundTag contract) {
		// The saved state is added as is, without init(), so the contract's rolled values and
		// stored pos carry into the running quest.
		ActiveQuest saved = ActiveQuest.load(NbtCompat.getCompoundOrEmpty(contract, "Quest"));
		Quest quest = quests.get(saved.id());
		PlayerQuests data = of(player);
		if (quest != null && data.get(saved.id()) == null) {
			data.active().add(saved);
			player.m_9236_().m_5594_(null, player.m_20183_(), SoundRegistry.SOUND_QUEST_STARTED.get(), SoundSource.PLAYERS, 1, 1);
			NetworkHandler.sendToClientPlayer(player, new PacketQuestNotify(PacketQuestNotify.STARTED, quest.key(), 0, Map.of()));
			sync(player);
			return true;
		}
		return false;
	}

	public static boolean isActive(ServerPlayer player, ResourceLocation id) {
		return of(player).get(id) != null;
	}

	public static boolean isCompleted(ServerPlayer player, ResourceLocation id) {
		return of(player).completed().contains(id);
	}

	/**
	 * True if an active quest has completed every objective before the given index.
	 */
	public static boolean doneBefore(ServerPlayer player, ResourceLocation id, int index) {
		ActiveQuest active = of(player).get(id);
		Quest quest = quests.get(id);
		return active != null && quest != null && quest.doneBefore(player, active, index);
	}

	/**
	 * True when the active quest's first conversation objective targeting {@code target} is currently answerable (all prior
	 * objectives complete, talk not yet done).
	 */
	public static boolean conversationReady(ServerPlayer player, ResourceLocation id, String target) {
		ActiveQuest active = of(player).get(id);
		Quest quest = quests.get(id);
		if (active == null || quest == null) {
			return false;
		}
		for (int i = 0; i < quest.objectives.size(); i++) {
			if (quest.objectives.get(i) instanceof Objective.Conversation talk && talk.target.equals(target)) {
				// Only the first conversation objective with this target is considered; later ones
				// with the same target are never checked.
				return quest.doneBefore(player, active, i) && !talk.isComplete(player, active.objective(i));
			}
		}
		return false;
	}

	/**
	 * Fires a conversation event; if the quest is then complete, takes the items of have-items objectives and completes it.
	 * Returns true when the quest was completed or isn't active.
	 */
	public static boolean completeByConversation(ServerPlayer player, ResourceLocation id, String npc, String target) {
		// The event is fired first so the conversation step counts before completion is checked.
		fire(player, new QuestEvent.Conversation(npc, target));
		ActiveQuest active = of(player).get(id);
		Quest quest = quests.get(id);
		if (active == null || quest == null || !quest.isComplete(player, active)) {
			// Returns true when the quest isn't active, and false when it is active but unknown or
			// not yet complete.
			return active == null;
		}
		for (Objective objective : quest.objectives) {
			// Items are taken only after every objective is confirmed met, then completion grants
			// the rewards.
			if (objective instanceof Objective.HaveItems have) {
				have.take(player);
			}
		}
		complete(player, active);
		return true;
	}

	/**
	 * Whether a quest can be turned in manually: it doesn't auto-complete, every objective is met and it has no
	 * conversation objective.
	 */
	public static boolean canComplete(ServerPlayer player, ActiveQuest active) {
		Quest quest = quests.get(active.id());
		// Quests with a conversation objective must be finished through completeByConversation
		// instead.
		return quest != null && !quest.autoComplete && quest.isComplete(player, active)
				&& quest.objectives.stream().noneMatch(o -> o instanceof Objective.Conversation);
	}

	/**
	 * Drops an active quest without rewards. Returns false if it isn't active.
	 */
	public static boolean abandon(ServerPlayer player, ResourceLocation id) {
		ActiveQuest active = of(player).get(id);
		if (active == null) {
			return false;
		}
		// Neither xp nor a completed mark is recorded, so the quest can be started again.
		of(player).active().remove(active);
		sync(player);
		return true;
	}

	public static void sync(ServerPlayer player) {
		// Only without the attachment is the fallback state copied into persistent data so it
		// survives logout.
		if (AttachmentRegistry.QUESTS.find(player).isEmpty()) {
			player.getPersistentData().m_128365_(FALLBACK_DATA_KEY, of(player).serializeNBT(player.m_9236_().m_9598_()));
		}
		List<PacketQuestSync.QuestView> views = new ArrayList<>();
		for (ActiveQuest active : of(player).active()) {
			Quest quest = quests.get(active.id());
			if (quest == null) {
				continue;
			}
			List<PacketQuestSync.ObjectiveView> objectives = new ArrayList<>();
			Map<String, Component> info = new HashMap<>();
			// Expose the player name to quest text.
			info.put("player", player.m_5446_());
			int visible = quest.visibleObjectives(player, active);
			for (int i = 0; i < quest.objectives.size(); i++) {
				Map<String, Component> placeholders = new HashMap<>();
				quest.objectives.get(i).placeholders(active.objective(i), placeholders);
				// Placeholders of all objectives are merged into one map, so a later objective
				// overwrites an earlier key, including player.
				info.putAll(placeholders);
				if (i < visible) {
					objectives.add(new PacketQuestSync.ObjectiveView(i, placeholders,
							quest.objectives.get(i).isComplete(player, active.objective(i))));
				}
			}
			List<Component> rewards = new ArrayList<>();
			for (Reward reward : quest.rewards) {
				var text = reward.visible ? reward.describe(player.m_9236_().m_9598_()) : null;
				if (text != null) {
					rewards.add(text);
				}
			}
			views.add(new PacketQuestSync.QuestView(active.id(), quest.key(), info, objectives, quest.isComplete(player, active),
					canComplete(player, active), quest.totalXp(active), rewards));
		}
		// The complete list is sent each time; with no active quests the client receives an empty
		// list.
		NetworkHandler.sendToClientPlayer(player, new PacketQuestSync(views));
	}
}
