/*
 * Holds recipe grids that the server sends per item id, and asks the server for each missing grid
 * once.
 */
package garnevex.client.guide;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import garnevex.core.packet.NetworkHandler;
import garnevex.core.packet.type.serverbound.guide.PacketGuideRecipeRequest;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

/** Recipe grids for item pages, requested from the server once per item. */
public final class GuideRecipes {
	private static final Map<ResourceLocation, List<ItemStack>> GRIDS = new HashMap<>();
	private static final Set<ResourceLocation> ASKED = new HashSet<>();

	private GuideRecipes() {}

	public static List<ItemStack> grid(ItemStack stack) {
		ResourceLocation id = BuiltInRegistries.f_257033_.m_7981_(stack.m_41720_());
		List<ItemStack> grid = GRIDS.get(id);
		// ASKED.add is true only for the first miss, so repeated calls while waiting send one
		// request; the result stays null until receive() stores the grid.
		if (grid == null && ASKED.add(id)) {
			NetworkHandler.sendToServer(new PacketGuideRecipeRequest(id));
		}
		return grid;
	}

	public static void receive(ResourceLocation item, List<ItemStack> grid) {
		GRIDS.put(item, grid);
	}

	/**
	 * Clearing both maps makes the next grid() call request each item again.
	 */
	public static void clear() {
		GRIDS.clear();
		ASKED.clear();
	}
}
