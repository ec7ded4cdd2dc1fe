/*
 * Sends one planet plus its galactic position to the client, where a queued task passes both to
 * GalaxyClient.updatePlanet. The position is written first, then the planet's own data. decode
 * reads them back in that order.
 */
package garnevex.core.packet.type.clientbound.starmap;

import java.util.function.Supplier;

import garnevex.common.starmap.GalacticPosition;
import garnevex.common.starmap.GalaxyClient;
import garnevex.common.starmap.Planet;
import garnevex.core.packet.PacketContext;
import garnevex.core.packet.type.AbstractOverdrivePacket;

import net.minecraft.network.FriendlyByteBuf;

public class PacketUpdatePlanet extends AbstractOverdrivePacket<PacketUpdatePlanet> {

    private final GalacticPosition position;
    private final Planet planet;

    public PacketUpdatePlanet(Planet planet) {
        // On the sending side the position is derived from the planet itself, so callers pass only
        // the planet.
        this(new GalacticPosition(planet), planet);
    }

    /**
     * Private because decode already has a position read from the buffer and must not derive it
     * again from the empty Planet it builds.
     */
    private PacketUpdatePlanet(GalacticPosition position, Planet planet) {
        this.position = position;
        this.planet = planet;
    }

    @Override
    public void encode(FriendlyByteBuf outBuffer) {
        // Position goes first because decode reads it with GalacticPosition.read before it creates
        // the Planet.
        position.write(outBuffer);
        planet.writeToBuffer(outBuffer);
    }

    @Override
    public boolean handle(Supplier<PacketContext> ctx) {
        ctx.get().enqueueWork(() -> GalaxyClient.updatePlanet(position, planet));
        return true;
    }

    public static PacketUpdatePlanet decode(FriendlyByteBuf inBuffer) {
        final GalacticPosition position = GalacticPosition.read(inBuffer);
        final Planet planet = new Planet();
        planet.readFromBuffer(inBuffer);
        return new PacketUpdatePlanet(position, planet);
    }

}
