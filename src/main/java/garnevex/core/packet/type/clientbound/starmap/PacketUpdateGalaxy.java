/*
 * Sends a whole Galaxy to the client and installs it with GalaxyClient.setGalaxy in a queued task.
 * The byte layout belongs to Galaxy: encode calls writeToBuffer, and decode creates a fresh Galaxy
 * and fills it with readFromBuffer.
 */
package garnevex.core.packet.type.clientbound.starmap;

import java.util.function.Supplier;

import garnevex.common.starmap.Galaxy;
import garnevex.common.starmap.GalaxyClient;
import garnevex.core.packet.PacketContext;
import garnevex.core.packet.type.AbstractOverdrivePacket;

import net.minecraft.network.FriendlyByteBuf;

public class PacketUpdateGalaxy extends AbstractOverdrivePacket<PacketUpdateGalaxy> {

    private final Galaxy galaxy;

    public PacketUpdateGalaxy(Galaxy galaxy) {
        this.galaxy = galaxy;
    }

    @Override
    public void encode(FriendlyByteBuf outBuffer) {
        galaxy.writeToBuffer(outBuffer);
    }

    @Override
    public boolean handle(Supplier<PacketContext> ctx) {
        ctx.get().enqueueWork(() -> GalaxyClient.setGalaxy(galaxy));
        return true;
    }

    public static PacketUpdateGalaxy decode(FriendlyByteBuf inBuffer) {
        // A fresh Galaxy is filled in place because readFromBuffer works on an existing instance
        // rather than returning one.
        final Galaxy galaxy = new Galaxy();
        galaxy.readFromBuffer(inBuffer);
        return new PacketUpdateGalaxy(galaxy);
    }

}
