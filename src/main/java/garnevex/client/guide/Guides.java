package garnevex.client.guide;

import java.util.List;

import net.minecraft.world.item.ItemStack;

/**
 * The guide index: categories of entries shown on the data pad. The entry table itself is not
 * written yet, so every category is empty.
 */
public final class Guides {
	public record Category(String name, String icon, List<GuideEntry> entries) {
	}

	private static final List<Category> CATEGORIES = List.of(
			new Category("general", "home_icon", List.of()),
			new Category("weapons", "ammo", List.of()),
			new Category("android", "android_slot_arms", List.of()));

	private Guides() {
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
