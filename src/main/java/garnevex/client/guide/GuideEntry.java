/*
 * Describes one guide entry: the XML file it opens, an optional name key, a group, a grid
 * position, and icon item names that are turned into stacks on demand.
 */
package garnevex.client.guide;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public final class GuideEntry {
	private final String file;
	private final String nameKey;
	private final List<String> icons;
	private final String group;
	private final int x;
	private final int y;
	private List<ItemStack> stacks;

	GuideEntry(String file, String nameKey, String group, int x, int y, String... icons) {
		this.file = file;
		this.nameKey = nameKey;
		this.group = group;
		this.x = x;
		this.y = y;
		this.icons = List.of(icons);
	}

	public String file() {
		return file;
	}

	public String group() {
		return group;
	}

	/**
	 * Cells are 28 pixels apart after an 18 by 16 offset, so x = 2 gives 74.
	 */
	public int guiX() {
		return 18 + x * 28;
	}

	public int guiY() {
		return 16 + y * 28;
	}

	/**
	 * The list is built on the first call and reused afterwards; icons whose stack fails the
	 * m_41619_ check are left out.
	 */
	public List<ItemStack> stacks() {
		if (stacks == null) {
			stacks = new ArrayList<>();
			for (String icon : icons) {
				ItemStack stack = GuideItems.stack(icon, 0);
				if (!stack.m_41619_()) {
					stacks.add(stack);
				}
			}
		}
		return stacks;
	}

	public Component name() {
		if (nameKey == null && !stacks().isEmpty()) {
			return stacks().get(0).m_41786_();
		}
		return Component.m_237115_(nameKey == null ? "guide.entry." + file + ".name" : nameKey);
	}
}
