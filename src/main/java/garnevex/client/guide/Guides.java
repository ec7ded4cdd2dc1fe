/*
 * Builds the data pad's guide index once, as an unmodifiable list of categories. Each category
 * holds a name, an icon and GuideEntry values made from a page file, a name key or null, a group,
 * a grid position and item ids. entry and family are shorthands that build those ids in the
 * garnevex namespace. find and findFor scan the categories in order and return the first match, so
 * if two entries shared a file or an item, the earlier one would win.
 */
package garnevex.client.guide;

import java.util.List;

import net.minecraft.world.item.ItemStack;

/**
 * The guide index: categories of entries shown on the data pad, one entry for each of the mod's
 * items (or family of items), placed by group on the pad's grid.
 */
public final class Guides {
	public record Category(String name, String icon, List<GuideEntry> entries) {
	}

	/**
	 * Positions are per category. In general, tools sit on row 0, machines on rows 2 and 3,
	 * contracts on row 2 from column 4, and starmap items on rows 4 and 5.
	 */
	private static final List<Category> CATEGORIES = List.of(
			new Category("general", "home_icon", List.of(
					entry("data_pad", "tools", 0, 0),
					entry("tritanium_wrench", "tools", 1, 0),
					entry("network_flash_drive", "tools", 2, 0),
					new GuideEntry("battery", null, "tools", 3, 0,
							"garnevex:battery", "garnevex:high_capacity_battery", "garnevex:creative_battery"),
					entry("dimensional_pylon", "machines", 0, 2),
					entry("tritanium_crate", "machines", 1, 2),
					entry("chunkloader", "machines", 2, 2),
					entry("contract", "contracts", 4, 2),
					entry("contract_market", "contracts", 5, 2),
					entry("building_base", "starmap", 0, 4),
					entry("building_defense_platform", "starmap", 1, 4),
					entry("scout_ship", "starmap", 2, 4),
					entry("fighter_ship", "starmap", 3, 4),
					entry("destroyer_ship", "starmap", 4, 4),
					entry("star_map", "starmap", 5, 4),
					entry("building_residential", "starmap", 0, 5),
					entry("building_power_generator", "starmap", 1, 5),
					entry("building_matter_extractor", "starmap", 2, 5),
					entry("building_ship_hangar", "starmap", 3, 5),
					entry("building_ship_factory", "starmap", 4, 5),
					entry("colonizer_ship", "starmap", 5, 5),
					entry("spacetime_equalizer", "tools", 4, 0),
					new GuideEntry("tritanium_armor", "item.garnevex.tritanium_chestplate", "tools", 5, 0, "garnevex:tritanium_helmet",
							"garnevex:tritanium_chestplate", "garnevex:tritanium_leggings", "garnevex:tritanium_boots"),
					entry("fusion_reactor_controller", "machines", 0, 3),
					entry("gravitational_stabilizer", "machines", 1, 3),
					entry("android_station", "machines", 2, 3),
					entry("android_spawner", "machines", 3, 3))),
			new Category("weapons", "ammo", List.of(
					entry("phaser", "weapons", 0, 0),
					entry("phaser_rifle", "weapons", 1, 0),
					entry("ion_sniper", "weapons", 2, 0),
					entry("plasma_shotgun", "weapons", 3, 0),
					entry("omni_tool", "weapons", 4, 0),
					entry("energy_pack", "weapons", 5, 0),
					family("weapon_module_barrel", "weapon_module_barrel", "modules", 0, 2, "damage", "fire", "explosion", "heal", "doomsday", "block"),
					family("weapon_module_color", "weapon_module_color", "modules", 1, 2, "gold", "red", "blue"),
					family("weapon_module_holo_sights", "weapon_module_holo_sights", "modules", 2, 2, "normal", "wide", "small", "dot"),
					entry("sniper_scope", "modules", 3, 2))),
			new Category("android", "android_slot_arms", List.of(
					family("rogue_android_parts", "rogue_android", "parts", 0, 0, "head", "arms", "legs", "chest"),
					entry("tritanium_spine", "parts", 1, 0),
					family("android_pill", "android_pill", "trades", 0, 2, "red", "blue", "yellow"),
					entry("h_compensator", "trades", 1, 2),
					entry("dilithium_crystal", "trades", 2, 2),
					entry("earl_gray_tea", "trades", 3, 2))));

	private Guides() {
	}

	/** The entry of one item: its page is info/<lang>/<path>.xml and its name the item's. */
	private static GuideEntry entry(String item, String group, int x, int y) {
		// For example, entry("chunkloader", "machines", 2, 2) shows garnevex:chunkloader at x 2, y
		// 2, with a null name key and chunkloader as its file.
		return new GuideEntry(item, null, group, x, y, "garnevex:" + item);
	}

	/** One entry for the items base_<kind>, named after the first; its page is info/<lang>/<file>.xml. */
	private static GuideEntry family(String file, String base, String group, int x, int y, String... kinds) {
		// Icons follow the order of the kinds given. For example, family("android_pill",
		// "android_pill", "trades", 0, 2, "red", "blue", "yellow") gives
		// garnevex:android_pill_red, _blue and _yellow. At least one kind is required, because the
		// name key is taken from kinds[0].
		String[] icons = new String[kinds.length];
		for (int i = 0; i < kinds.length; i++)
			icons[i] = "garnevex:" + base + "_" + kinds[i];
		// The name key comes from the first kind, here item.garnevex.android_pill_red.
		return new GuideEntry(file, "item.garnevex." + base + "_" + kinds[0], group, x, y, icons);
	}

	public static List<Category> categories() {
		// The list is built with List.of and so cannot be modified; callers share this one
		// instance.
		return CATEGORIES;
	}

	/** The entry with the given file name, or null. */
	public static GuideEntry find(String file) {
		// This is a linear scan over every category, comparing file names exactly.
		for (Category category : CATEGORIES) {
			for (GuideEntry entry : category.entries()) {
				if (entry.file().equals(file)) {
					return entry;
				}
			}
		}
		// Callers must handle null when no entry has that file name.
		return null;
	}

	/** The first entry whose icons show the stack's item, or null. */
	public static GuideEntry findFor(ItemStack stack) {
		for (Category category : CATEGORIES) {
			for (GuideEntry entry : category.entries()) {
				// Only the stack's item (m_41720_) takes part in the comparison, checked against
				// each icon stack. The first entry in category order wins.
				if (entry.stacks().stream().anyMatch(s -> s.m_150930_(stack.m_41720_()))) {
					return entry;
				}
			}
		}
		// A stack whose item no entry lists gives null.
		return null;
	}
}
