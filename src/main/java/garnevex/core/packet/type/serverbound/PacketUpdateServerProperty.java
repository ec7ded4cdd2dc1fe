/*
 * Lets a client ask the server to set one tracked property of a machine. It carries the block
 * position, the property index and a tag with the value, and on receipt the server passes index
 * and tag to that block entity's PropertyManager.receive.
 */
package garnevex.core.packet.type.serverbound;

import java.util.function.Supplier;

import garnevex.core.packet.PacketContext;
import garnevex.core.packet.type.AbstractOverdrivePacket;
import garnevex.core.tile.types.GenericMachineTile;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;

/** Client → server: set tracked property index of the machine at pos to the value in tag ("v"). */
public class PacketUpdateServerProperty extends AbstractOverdrivePacket<PacketUpdateServerProperty>
{
    private final BlockPos pos;
    private final int index;
    private final CompoundTag value;

    public PacketUpdateServerProperty(BlockPos pos, int index, CompoundTag value)
    {
        this.pos = pos;
        this.index = index;
        this.value = value;
    }

    @Override
    public void encode(FriendlyByteBuf buf)
    {
        // Position, then index, then tag; decode reads the same three in this order.
        buf.m_130064_(pos);
        buf.m_130130_(index);
        // writeNbt
        buf.m_130079_(value);
    }

    public static PacketUpdateServerProperty decode(FriendlyByteBuf buf)
    {
        // readNbt
        return new PacketUpdateServerProperty(buf.m_130135_(), buf.m_130242_(), buf.m_130260_());
    }

    @Override
    public boolean handle(Supplier<PacketContext> ctx)
    {
        PacketContext context = ctx.get();
        context.enqueueWork(() ->
        {
            ServerPlayer player = context.getSender();
            // Nothing happens when there is no sender or when the block entity at pos is not a
            // GenericMachineTile. The index range and the presence of "v" are checked inside
            // receive, which skips the update if either fails.
            if (player != null && player.m_9236_().m_7702_(pos) instanceof GenericMachineTile tile)
                tile.getPropertyManager().receive(index, value);
        });
        return true;
    }
}
