package garnevex.client.guide;

import java.util.List;

import net.minecraft.world.item.ItemStack;

/**
 * The guide index: categories of entries shown on the data pad, one entry for each of the mod's
 * items, placed by group on the pad's grid. Weapons and android parts have no items yet, so those
 * categories are empty.
 */
public final class Guides {
	public record Category(String name, String icon, List<GuideEntry> entries) {
	}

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
					entry("destroyer_ship", "starmap", 4, 4))),
			new Category("weapons", "ammo", List.of()),
			new Category("android", "android_slot_arms", List.of()));

	private Guides() {
	}

	/** The entry of one item: its page is info/<lang>/<path>.xml and its name the item's. */
	private static GuideEntry entry(String item, String group, int x, int y) {
		return new GuideEntry(item, null, group, x, y, "garnevex:" + item);
	}

	public static List<Category> categories() {
		return CATEGORIES;
	}

	/** The entry with the given file name, or null. */
	public static GuideEntry find(String file) {
		for (Category category : CATEGORIES) {
			for (GuideEntry entry : category.entries()) {
				if (entry.file().equals(file)) {
					return entry;
				}
			}
		}
		return null;
	}

	/** The first entry whose icons show the stack's item, or null. */
	public static GuideEntry findFor(ItemStack stack) {
		for (Category category : CATEGORIES) {
			for (GuideEntry entry : category.entries()) {
				if (entry.stacks().stream().anyMatch(s -> s.m_150930_(stack.m_41720_()))) {
					return entry;
				}
			}
		}
		return null;
	}
}
