/*
 * Starts a ship's journey between planets from a star-map block. Queued server work first checks
 * the sender, the galaxy, the range to the block and that a TileStarMap is there. It then resolves
 * the source planet from the packet and the target from the map's stored destination, and picks
 * the ship and its owner. Only after the ownership, capacity and TravelEvent validity checks pass
 * is the ship removed from its list, the travel event registered and broadcast, and a chat notice
 * sent to the sender.
 */
package garnevex.core.packet.type.serverbound.starmap;

import java.util.List;
import java.util.UUID;
import java.util.function.Supplier;

import garnevex.common.item.ItemStarmapBuildable;
import garnevex.common.starmap.GalacticPosition;
import garnevex.common.starmap.Galaxy;
import garnevex.common.starmap.GalaxyServer;
import garnevex.common.starmap.Planet;
import garnevex.common.starmap.TravelEvent;
import garnevex.common.tile.TileStarMap;
import garnevex.core.packet.NetworkHandler;
import garnevex.core.packet.PacketContext;
import garnevex.core.packet.type.AbstractOverdrivePacket;
import garnevex.core.packet.type.clientbound.starmap.PacketUpdateTravelEvents;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.Vec3;

/**
 * Travel command from the star-map screen: sends a ship from the planet at
 * {@code from} toward the destination selected on the map.
 * <p>
 * {@code shipID} indexes the planet's fleet list; values at or above
 * {@link #ORBIT} pick from the planet's attackers instead (index - ORBIT).
 */
public class PacketStarMapTravel extends AbstractOverdrivePacket<PacketStarMapTravel>
{
    public static final int ORBIT = 1000;

    private final BlockPos pos;
    private final GalacticPosition from;
    private final int shipID;

    public PacketStarMapTravel(BlockPos pos, GalacticPosition from, int shipID)
    {
        this.pos = pos;
        this.from = from;
        this.shipID = shipID;
    }

    @Override
    public void encode(FriendlyByteBuf buf)
    {
        buf.m_130064_(pos);
        from.write(buf);
        buf.m_130130_(shipID);
    }

    public static PacketStarMapTravel decode(FriendlyByteBuf buf)
    {
        return new PacketStarMapTravel(buf.m_130135_(), GalacticPosition.read(buf), buf.m_130242_());
    }

    @Override
    public boolean handle(Supplier<PacketContext> contextSupplier)
    {
        var ctx = contextSupplier.get();
        ctx.enqueueWork(() ->
        {
            ServerPlayer player = ctx.getSender();
            Galaxy galaxy = GalaxyServer.getGalaxy();
            if (player == null || galaxy == null)
            {
                return;
            }
            if (player.m_20238_(Vec3.m_82512_(pos)) >= 64)
            {
                return;
            }
            BlockEntity blockEntity = player.m_9236_().m_7702_(pos);
            if (!(blockEntity instanceof TileStarMap map))
            {
                return;
            }
            Planet from = galaxy.getPlanet(this.from);
            Planet to = galaxy.getPlanet(map.getDestination());
            // shipID chooses both the list and the index: 1003 is orbiting and picks attackers
            // entry 3, while 2 picks fleet entry 2.
            boolean orbiting = shipID >= ORBIT;
            List<ItemStack> fleet = from == null ? null : (orbiting ? from.getAttackers() : from.getFleet());
            int index = orbiting ? shipID - ORBIT : shipID;
            // The from == null test runs before fleet.size(), so a missing source planet returns
            // before the null fleet is touched. A source that equals the target is also refused.
            if (from == null || to == null || from == to || index < 0 || index >= fleet.size())
            {
                return;
            }
            ItemStack ship = fleet.get(index);
            // The ship's own owner comes first. Without one, fleet ships fall back to the planet
            // owner and orbiting ships get null, which never equals the player's m_20148_ value,
            // so those ships are refused.
            UUID owner = ItemStarmapBuildable.getOwner(ship) != null ? ItemStarmapBuildable.getOwner(ship) : (orbiting ? null : from.getOwnerUUID());
            if (!player.m_20148_().equals(owner) || !to.canAddShip(owner))
            {
                return;
            }
            TravelEvent event = new TravelEvent(player.m_9236_().m_46467_(), this.from, map.getDestination(), ship, galaxy);
            if (!event.isValid(galaxy))
            {
                return;
            }
            // The ship leaves its list only after every check passes. Then the planet is marked
            // for update, and all clients receive the full travel event list.
            fleet.remove(index);
            from.markForUpdate();
            galaxy.addTravelEvent(event);
            NetworkHandler.sendToAllClients(new PacketUpdateTravelEvents(galaxy.getTravelEvents()));
            // The length is divided by 20 and rounded up, then shown as minutes and two-digit
            // seconds: 1250 gives 62.5, so 63 seconds, shown as "1:03".
            int seconds = (int) Math.ceil(event.getTimeLength() / 20.0);
            player.m_213846_(Component.m_237113_("[Matter Overdrive] ")
                    .m_130940_(ChatFormatting.GOLD)
                    .m_7220_(Component.m_237110_("alert.garnevex.starmap.ship_leave",
                            ship.m_41786_(), from.getSpaceBodyName(), to.getSpaceBodyName(),
                            String.format("%d:%02d", seconds / 60, seconds % 60))
                            .m_130940_(ChatFormatting.RESET)));
        });
        return true;
    }
}
