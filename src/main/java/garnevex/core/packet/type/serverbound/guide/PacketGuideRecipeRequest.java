/*
 * Answers a client's request to see how an item is crafted. Queued server work looks the id up in
 * the item registry, scans the level's crafting recipes for the first shaped or shapeless one
 * whose result matches, and flattens its ingredients into a nine-slot list. It sends that list
 * back to the same player as a PacketGuideRecipe, or an empty list when the search finds nothing.
 */
package garnevex.core.packet.type.serverbound.guide;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import garnevex.core.packet.NetworkHandler;
import garnevex.core.packet.PacketContext;
import garnevex.core.packet.type.AbstractOverdrivePacket;
import garnevex.core.packet.type.clientbound.guide.PacketGuideRecipe;

import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.ShapedRecipe;
import net.minecraft.world.item.crafting.ShapelessRecipe;

/**
 * Guide-book "see crafting" request: resolves the server's crafting recipe for
 * an item and replies with a {@code PacketGuideRecipe} laid out in a 3x3 grid
 * (first match wins; an empty list if none is found).
 */
public class PacketGuideRecipeRequest extends AbstractOverdrivePacket<PacketGuideRecipeRequest>
{
    private final ResourceLocation item;

    public PacketGuideRecipeRequest(ResourceLocation item)
    {
        this.item = item;
    }

    @Override
    public void encode(FriendlyByteBuf buf)
    {
        buf.m_130085_(item);
    }

    public static PacketGuideRecipeRequest decode(FriendlyByteBuf buf)
    {
        return new PacketGuideRecipeRequest(buf.m_130281_());
    }

    @Override
    public boolean handle(Supplier<PacketContext> contextSupplier)
    {
        var ctx = contextSupplier.get();
        ctx.enqueueWork(() ->
        {
            ServerPlayer player = ctx.getSender();
            if (player == null)
            {
                return;
            }
            Item wanted = BuiltInRegistries.f_257033_.m_7745_(item);
            RegistryAccess registries = player.m_9236_().m_9598_();
            // The grid starts as nine empty stacks, so slots a recipe does not fill stay empty and
            // a found recipe always yields nine entries.
            List<ItemStack> grid = new ArrayList<>();
            for (int i = 0; i < 9; i++)
            {
                grid.add(ItemStack.f_41583_);
            }
            boolean found = false;
            for (CraftingRecipe recipe : player.m_9236_().m_7465_().m_44013_(RecipeType.f_44107_))
            {
                // Recipes whose result fails m_150930_ for the wanted item are skipped. A matching
                // recipe that is neither shaped nor shapeless also falls through, so the search
                // goes on.
                if (!recipe.m_8043_(registries).m_150930_(wanted))
                {
                    continue;
                }
                if (recipe instanceof ShapedRecipe shaped)
                {
                    for (int y = 0; y < shaped.m_44221_(); y++)
                    {
                        for (int x = 0; x < shaped.m_44220_(); x++)
                        {
                            // Ingredients are stored row by row, with the recipe's own row length
                            // as stride, and are re-laid here at stride 3. For a recipe 2 wide and
                            // 2 high, x=1, y=1 reads ingredient 3 and writes grid slot 4.
                            Ingredient ingredient = shaped.m_7527_().get(x + y * shaped.m_44220_());
                            grid.set(x + y * 3, first(ingredient));
                        }
                    }
                    found = true;
                    break;
                }
                if (recipe instanceof ShapelessRecipe shapeless)
                {
                    // Shapeless ingredients fill slots in list order, capped at nine so a longer
                    // list cannot overrun the grid.
                    for (int i = 0; i < Math.min(9, shapeless.m_7527_().size()); i++)
                    {
                        grid.set(i, first(shapeless.m_7527_().get(i)));
                    }
                    found = true;
                    break;
                }
            }
            NetworkHandler.sendToClientPlayer(player, new PacketGuideRecipe(item, found ? grid : List.of()));
        });
        return true;
    }

    /**
     * Picks one display stack for an ingredient: an empty stack when m_43908_ yields no entries,
     * otherwise m_41777_ of the first entry.
     */
    private static ItemStack first(Ingredient ingredient)
    {
        ItemStack[] stacks = ingredient.m_43908_();
        return stacks.length == 0 ? ItemStack.f_41583_ : stacks[0].m_41777_();
    }
}
