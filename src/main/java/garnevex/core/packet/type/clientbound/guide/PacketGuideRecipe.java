/*
 * Sends the recipe grid for one item from server to client. encode writes the item's resource
 * location, then the number of stacks, then each stack; decode reads them back in the same order
 * into a list sized by that count. handle queues GuideRecipes.receive with the item and grid.
 * Nothing here fixes the grid to a particular size.
 */
package garnevex.core.packet.type.clientbound.guide;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import garnevex.client.guide.GuideRecipes;
import garnevex.core.packet.PacketContext;
import garnevex.core.packet.type.AbstractOverdrivePacket;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

/**
 * Server → client: the crafting grid for a guide page's recipe.
 */
public class PacketGuideRecipe extends AbstractOverdrivePacket<PacketGuideRecipe> {

    private final ResourceLocation item;
    private final List<ItemStack> grid;

    public PacketGuideRecipe(ResourceLocation item, List<ItemStack> grid) {
        this.item = item;
        this.grid = grid;
    }

    @Override
    public void encode(FriendlyByteBuf buf) {
        buf.m_130085_(item);
        // Count prefix: an empty grid writes 0 and decodes to an empty list.
        buf.m_130130_(grid.size());
        for (ItemStack stack : grid) {
            buf.m_130055_(stack);
        }
    }

    public static PacketGuideRecipe decode(FriendlyByteBuf buf) {
        final ResourceLocation item = buf.m_130281_();
        final int n = buf.m_130242_();
        final List<ItemStack> grid = new ArrayList<>(n);
        for (int i = 0; i < n; i++) {
            grid.add(buf.m_130267_());
        }
        return new PacketGuideRecipe(item, grid);
    }

    @Override
    public boolean handle(Supplier<PacketContext> ctx) {
        // The item id and grid reach GuideRecipes.receive only through the context's work queue.
        ctx.get().enqueueWork(() -> GuideRecipes.receive(item, grid));
        return true;
    }

}
