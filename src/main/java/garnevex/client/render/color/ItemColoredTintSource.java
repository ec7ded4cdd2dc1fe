/*
 * Supplies item tint colors to the client color-handler event. One handler covers every item in
 * this mod's namespace that implements IItemColored and asks the item for each layer's color. A
 * loop then registers, for each id in a fixed table, a handler that returns that table's constant
 * per layer. The static block fills the table before the subscriber runs, and registration walks
 * it in insertion order.
 */
package garnevex.client.render.color;

import java.util.LinkedHashMap;
import java.util.Map;

import garnevex.core.item.IItemColored;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterColorHandlersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

public final class ItemColoredTintSource
{
	private ItemColoredTintSource()
	{
	}

	/**
	 * Returns the item's own color for layers 0 up to, but not including, getNumOfLayers, with the
	 * top byte forced to 0xFF so the tint is always opaque. Any other item or layer gets -1. For
	 * an item with two layers, layer 1 is tinted and layer 2 returns -1.
	 */
	public static int color(ItemStack stack, int layer)
	{
		return stack.m_41720_() instanceof IItemColored colored && layer >= 0 && layer < colored.getNumOfLayers() ? 0xFF000000 | colored.getColor(stack, layer) : -1;
	}

	// constant tint per layer, keyed by item id; a 0 entry falls back to the item's own color
	private static final Map<String, int[]> CONSTANT = new LinkedHashMap<>();

	/**
	 * Each array index is a tint layer. One-value entries tint only layer 0, while two-value
	 * entries leave layer 0 at -1 and tint layer 1. A repeated id would replace the earlier array.
	 */
	static
	{
		c("energy_pack", -1, -1683436);
		c("floor_tile_black", -14803426);
		c("floor_tile_blue", -16776961);
		c("floor_tile_brown", -7650029);
		c("floor_tile_cyan", -16711681);
		c("floor_tile_gray", -5658199);
		c("floor_tile_green", -16744448);
		c("floor_tile_light_blue", -7876870);
		c("floor_tile_light_gray", -2894893);
		c("floor_tile_lime", -16711936);
		c("floor_tile_magenta", -65281);
		c("floor_tile_orange", -23296);
		c("floor_tile_pink", -16181);
		c("floor_tile_purple", -8388480);
		c("floor_tile_red", -65536);
		c("floor_tile_white", -1);
		c("floor_tile_yellow", -256);
		c("floor_tiles_black", -14803426);
		c("floor_tiles_blue", -16776961);
		c("floor_tiles_brown", -7650029);
		c("floor_tiles_cyan", -16711681);
		c("floor_tiles_gray", -5658199);
		c("floor_tiles_green", -16744448);
		c("floor_tiles_light_blue", -7876870);
		c("floor_tiles_light_gray", -2894893);
		c("floor_tiles_lime", -16711936);
		c("floor_tiles_magenta", -65281);
		c("floor_tiles_orange", -23296);
		c("floor_tiles_pink", -16181);
		c("floor_tiles_purple", -8388480);
		c("floor_tiles_red", -65536);
		c("floor_tiles_white", -1);
		c("floor_tiles_yellow", -256);
		c("tritanium_plating_black", -14803426);
		c("tritanium_plating_blue", -16776961);
		c("tritanium_plating_brown", -7650029);
		c("tritanium_plating_cyan", -16711681);
		c("tritanium_plating_gray", -5658199);
		c("tritanium_plating_green", -16744448);
		c("tritanium_plating_light_blue", -7876870);
		c("tritanium_plating_light_gray", -2894893);
		c("tritanium_plating_lime", -16711936);
		c("tritanium_plating_magenta", -65281);
		c("tritanium_plating_orange", -23296);
		c("tritanium_plating_pink", -16181);
		c("tritanium_plating_purple", -8388480);
		c("tritanium_plating_red", -65536);
		c("tritanium_plating_white", -1);
		c("tritanium_plating_yellow", -256);
		c("weapon_module_color_black", -1, -14803426);
		c("weapon_module_color_blue", -1, -16750849);
		c("weapon_module_color_brown", -1, -10079437);
		c("weapon_module_color_gold", -1, -2838729);
		c("weapon_module_color_green", -1, -16737997);
		c("weapon_module_color_grey", -1, -8355712);
		c("weapon_module_color_lime_green", -1, -10027162);
		c("weapon_module_color_pink", -1, -26113);
		c("weapon_module_color_red", -1, -3407872);
		c("weapon_module_color_sky_blue", -1, -6697729);
	}

	/**
	 * The varargs array is stored as given, and its length fixes how many layers the handler built
	 * from it will tint.
	 */
	private static void c(String id, int... tints)
	{
		CONSTANT.put(id, tints);
	}

	/**
	 * Subscribed on the mod bus and only on the client, so register runs when color handlers are
	 * collected.
	 */
	@Mod.EventBusSubscriber(modid = "garnevex", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
	public static class Registration
	{
		@SubscribeEvent
		public static void register(RegisterColorHandlersEvent.Item event)
		{
			// all of this mod's colored items take their tint from the item itself
			Item[] colored = ForgeRegistries.ITEMS.getValues().stream()
					.filter(i -> i instanceof IItemColored && "garnevex".equals(ForgeRegistries.ITEMS.getKey(i).m_135827_()))
					.toArray(Item[]::new);
			// Items that also appear in the table get a second handler from the loop below,
			// registered after this one.
			event.register(ItemColoredTintSource::color, colored);

			// per item id, a constant tint per layer; layers equal to 0 fall back to the
			// item's own color, layers out of range stay untinted
			for (Map.Entry<String, int[]> entry : CONSTANT.entrySet())
			{
				// An id with no registered item can come back as null or as that default Items
				// entry; both are skipped so no handler is attached to the wrong item.
				Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation("garnevex", entry.getKey()));
				if (item == null || item == Items.f_41852_)
					continue;
				int[] tints = entry.getValue();
				event.register((stack, layer) ->
				{
					// For weapon_module_color_red with tints {-1, -3407872}, layer 0 returns -1
					// and layer 1 returns -3407872. Layer 2 falls outside the array and returns
					// -1.
					if (layer < 0 || layer >= tints.length)
						return -1;
					return tints[layer] == 0 ? color(stack, layer) : tints[layer];
				}, new ItemLike[]{item});
			}
		}
	}
}
