/*
 * Pushes the star-map screen's zoom, destination and optional map position to the block at a given
 * position. Queued server work drops the report when the sender is missing or fails the range
 * test. Otherwise it applies the report through setFromScreen, but only if the block entity there
 * is a TileStarMap.
 */
package garnevex.core.packet.type.serverbound.starmap;

import java.util.function.Supplier;

import garnevex.common.starmap.GalacticPosition;
import garnevex.common.tile.TileStarMap;
import garnevex.core.packet.PacketContext;
import garnevex.core.packet.type.AbstractOverdrivePacket;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.Vec3;

/**
 * Client state report sent by the star-map screen: zoom level, selected
 * destination and map position.
 */
public class PacketStarMapClientCommands extends AbstractOverdrivePacket<PacketStarMapClientCommands>
{
    private final BlockPos pos;
    private final int zoomLevel;
    private final GalacticPosition destination;
    /**
     * May be null; the three-argument constructor leaves it null, and the wire format marks
     * whether it is present with a boolean.
     */
    private final GalacticPosition position;

    public PacketStarMapClientCommands(BlockPos pos, int zoomLevel, GalacticPosition destination)
    {
        this(pos, zoomLevel, destination, null);
    }

    public PacketStarMapClientCommands(BlockPos pos, int zoomLevel, GalacticPosition destination, GalacticPosition position)
    {
        this.pos = pos;
        this.zoomLevel = zoomLevel;
        this.destination = destination;
        this.position = position;
    }

    @Override
    public void encode(FriendlyByteBuf buf)
    {
        buf.m_130064_(pos);
        buf.m_130130_(zoomLevel);
        // destination is written unconditionally, so it must be non-null. position is preceded by
        // a presence flag, which decode reads before deciding whether to read a second
        // GalacticPosition.
        destination.write(buf);
        buf.writeBoolean(position != null);
        if (position != null)
        {
            position.write(buf);
        }
    }

    public static PacketStarMapClientCommands decode(FriendlyByteBuf buf)
    {
        BlockPos pos = buf.m_130135_();
        int zoom = buf.m_130242_();
        GalacticPosition destination = GalacticPosition.read(buf);
        GalacticPosition position = buf.readBoolean() ? GalacticPosition.read(buf) : null;
        return new PacketStarMapClientCommands(pos, zoom, destination, position);
    }

    @Override
    public boolean handle(Supplier<PacketContext> contextSupplier)
    {
        var ctx = contextSupplier.get();
        ctx.enqueueWork(() ->
        {
            ServerPlayer player = ctx.getSender();
            // A sender whose m_20238_ value against the centre of pos reaches 64 is ignored,
            // before the block entity is even looked up.
            if (player == null || player.m_20238_(Vec3.m_82512_(pos)) >= 64)
            {
                return;
            }
            BlockEntity blockEntity = player.m_9236_().m_7702_(pos);
            if (blockEntity instanceof TileStarMap map)
            {
                map.setFromScreen(zoomLevel, destination, position);
            }
        });
        return true;
    }
}
