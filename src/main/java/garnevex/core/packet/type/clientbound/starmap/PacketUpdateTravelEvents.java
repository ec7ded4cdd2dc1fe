/*
 * Sends the full list of travel events to the client. encode writes the count, then each event
 * through TravelEvent.write; decode reads that many back with TravelEvent.read. handle replaces
 * the client galaxy's travel events with this list in a queued task.
 */
package garnevex.core.packet.type.clientbound.starmap;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import garnevex.common.starmap.GalaxyClient;
import garnevex.common.starmap.TravelEvent;
import garnevex.core.packet.PacketContext;
import garnevex.core.packet.type.AbstractOverdrivePacket;

import net.minecraft.network.FriendlyByteBuf;

public class PacketUpdateTravelEvents extends AbstractOverdrivePacket<PacketUpdateTravelEvents> {

    private final List<TravelEvent> events;

    public PacketUpdateTravelEvents(List<TravelEvent> events) {
        // The list is copied on construction, so later changes to the caller's list do not alter
        // what encode sends.
        this.events = new ArrayList<>(events);
    }

    @Override
    public void encode(FriendlyByteBuf buf) {
        buf.m_130130_(events.size());
        for (TravelEvent event : events) {
            event.write(buf);
        }
    }

    public static PacketUpdateTravelEvents decode(FriendlyByteBuf buf) {
        final int count = buf.m_130242_();
        final List<TravelEvent> events = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            events.add(TravelEvent.read(buf));
        }
        return new PacketUpdateTravelEvents(events);
    }

    @Override
    public boolean handle(Supplier<PacketContext> ctx) {
        ctx.get().enqueueWork(() -> {
            // If the client has no galaxy yet, the events are dropped; nothing stores them for
            // later.
            if (GalaxyClient.getGalaxy() != null) {
                // Clearing before addAll makes the update a full replacement; an empty packet
                // leaves the galaxy with no travel events.
                GalaxyClient.getGalaxy().getTravelEvents().clear();
                GalaxyClient.getGalaxy().getTravelEvents().addAll(events);
            }
        });
        return true;
    }

}
