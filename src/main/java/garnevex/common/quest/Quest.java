package garnevex.common.quest;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.GsonHelper;

/**
 * One quest definition, parsed from a data/&lt;namespace&gt;/quests/ JSON: an objective logic list plus rewards.
 */
public final class Quest {
	public final ResourceLocation id;
	/**
	 * Objectives unlock one at a time.
	 */
	public final boolean sequential;

	/**
	 * When true the quest completes automatically as soon as all objectives are met; when false the player must turn it in.
	 */
	public final boolean autoComplete;
	/**
	 * Base xp granted on completion (per-objective xp is added on top).
	 */
	public final int xp;
	/**
	 * 0 = not available from contract markets. Otherwise the relative weight of this quest being picked as a contract.
	 */
	public final int contractWeight;
	public final List<Objective> objectives = new ArrayList<>();
	public final List<Reward> rewards = new ArrayList<>();

	Quest(ResourceLocation id, JsonObject json) {
		this.id = id;
		// Each key is optional; when absent the defaults are: not sequential, completes
		// automatically, no base xp, and never offered as a contract.
		this.sequential = GsonHelper.m_13855_(json, "sequential", false);
		this.autoComplete = GsonHelper.m_13855_(json, "auto_complete", true);
		this.xp = GsonHelper.m_13824_(json, "xp", 0);
		this.contractWeight = GsonHelper.m_13824_(json, "contract_market", 0);

		// "logic" may be a single object, giving one objective, or an array. With no "logic" there
		// are no objectives, and isComplete is then true straight away.
		JsonElement logic = json.get("logic");
		if (logic != null) {
			if (logic.isJsonArray()) {
				// A non-object element throws here, and the Loader then skips the whole quest
				// file.
				logic.getAsJsonArray().forEach(e -> objectives.add(Objective.parse(e.getAsJsonObject())));
			} else {
				objectives.add(Objective.parse(logic.getAsJsonObject()));
			}
		}

		// A missing "rewards" key counts as an empty list.
		for (JsonElement e : GsonHelper.m_13832_(json, "rewards", new JsonArray())) {
			rewards.add(Reward.parse(e.getAsJsonObject()));
		}
	}

	/**
	 * Translation key prefix, eg quest.tutorial.tutorial_01
	 */
	public String key() {
		return "quest." + id.m_135815_();
	}

	/**
	 * How many leading objectives are visible/active: for sequential quests up to the current stage, otherwise all of them.
	 */
	public int visibleObjectives(ServerPlayer player, ActiveQuest quest) {
		if (!sequential) {
			return objectives.size();
		}
		// Includes the first incomplete objective as the current stage. For example, with
		// objectives 0 and 1 done and 2 open, this returns 3. If all are done, all are visible.
		for (int i = 0; i < objectives.size(); i++) {
			if (!objectives.get(i).isComplete(player, quest.objective(i))) {
				return i + 1;
			}
		}
		return objectives.size();
	}

	public boolean isComplete(ServerPlayer player, ActiveQuest quest) {
		for (int i = 0; i < objectives.size(); i++) {
			if (!objectives.get(i).isComplete(player, quest.objective(i))) {
				return false;
			}
		}
		return true;
	}

	/**
	 * True if every objective before {@code index} is complete.
	 */
	public boolean doneBefore(ServerPlayer player, ActiveQuest quest, int index) {
		// The index is clamped to the objective count, so an index past the end checks every
		// objective. An index of 0 or less is always true.
		for (int i = 0; i < Math.min(index, objectives.size()); i++) {
			if (!objectives.get(i).isComplete(player, quest.objective(i))) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Per-objective xp reads that objective's state, so rolled values count. For example, base 50
	 * plus objectives worth 10 and 20 gives 80.
	 */
	public int totalXp(ActiveQuest quest) {
		int total = xp;
		for (int i = 0; i < objectives.size(); i++) {
			total += objectives.get(i).xp(quest.objective(i));
		}
		return total;
	}
}
