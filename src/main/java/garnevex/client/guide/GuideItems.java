/*
 * Maps item names used by guide pages to stacks from the item registry. stack() turns a variant
 * name plus a meta index into a suffixed path, or swaps an old name for its current path through
 * RENAMED. It then looks the path up with find(), trying a second namespace when the first misses.
 */
package garnevex.client.guide;

import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public final class GuideItems {
	/**
	 * Old guide names mapped to current registry paths; names not listed pass through unchanged.
	 */
	private static final Map<String, String> RENAMED = Map.ofEntries(
			Map.entry("replicator", "matter_replicator"),
			Map.entry("decomposer", "matter_decomposer"),
			Map.entry("recycler", "matter_recycler"),
			Map.entry("battery", "battery_regular"),
			Map.entry("hc_battery", "battery_highcapacity"),
			Map.entry("creative_battery", "battery_creative"),
			Map.entry("charging_station", "charger"),
			Map.entry("network_pipe", "network_cable_regular"),
			Map.entry("matter_pipe", "matter_conduit_regular"),
			Map.entry("heavy_matter_pipe", "matter_conduit_heavy"),
			Map.entry("transport_flash_drive", "transporter_flashdrive"),
			Map.entry("wrench", "tritanium_wrench"),
			Map.entry("matter_container", "matter_container_regular"),
			Map.entry("tritaniumOre", "tritanium_ore"),
			Map.entry("holoSign", "holo_sign"),
			Map.entry("contractMarket", "contract_market"));

	/**
	 * Variant suffixes in meta order, so meta 0 selects the first entry.
	 */
	private static final String[] UPGRADES = {"base", "speed", "power", "fail_safe", "range", "power_storage",
			"hyper_speed", "matter_storage", "muffler"};
	private static final String[] BARRELS = {"damage", "fire", "explosion", "heal", "doomsday", "block"};
	private static final String[] PILLS = {"red", "blue", "yellow"};
	private static final String[] PARTS = {"head", "arms", "legs", "chest"};
	private static final String[] CIRCUITS = {"tier1", "tier2", "tier3", "tier4"};

	private GuideItems() {
	}

	public static ItemStack stack(String name, int meta) {
		// Null or empty names skip the registry lookup entirely.
		if (name == null || name.isEmpty()) {
			return ItemStack.f_41583_;
		}

		String path = switch (name) {
			// Variant names bypass RENAMED and take their suffix from meta, so android_pill with
			// meta 1 becomes android_pill_blue; weapon_module_color always gives the red variant,
			// whatever the meta.
			case "upgrade", "item_upgrade" -> "upgrade_" + pick(UPGRADES, meta);
			case "weapon_module_barrel" -> "weapon_module_barrel_" + pick(BARRELS, meta);
			case "weapon_module_color" -> "weapon_module_color_red";
			case "android_pill", "androidPill" -> "android_pill_" + pick(PILLS, meta);
			case "rouge_android_part", "rogue_android_part", "androidParts" -> "rogue_android_" + pick(PARTS, meta);
			case "isolinear_circuit" -> "isolinear_circuit_" + pick(CIRCUITS, meta);
			default -> RENAMED.getOrDefault(name, name);
		};

		// A path with a namespace is used as given. Otherwise the garnevex namespace is
		// tried first, then the default namespace.
		Item item = find(path.contains(":") ? new ResourceLocation(path) : new ResourceLocation("garnevex", path));
		if (item == Items.f_41852_ && !path.contains(":")) {
			item = find(new ResourceLocation(path));
		}
		// A name found in no tried namespace returns ItemStack.f_41583_, the same value the null
		// check returns.
		return item == Items.f_41852_ ? ItemStack.f_41583_ : new ItemStack(item);
	}

	private static String pick(String[] names, int meta) {
		// meta is clamped into the array, so -3 picks the first name and 9 on PILLS picks yellow.
		return names[Math.max(0, Math.min(names.length - 1, meta))];
	}

	/**
	 * Misses resolve to Items.f_41852_, which stack() compares against to decide on the second
	 * lookup.
	 */
	private static Item find(ResourceLocation id) {
		return BuiltInRegistries.f_257033_.m_6612_(id).orElse(Items.f_41852_);
	}
}
