/*
 * Sets up one Forge SimpleChannel with a fixed protocol string, registers each packet type on it,
 * and sends packets to the server, to one player, to an entity's trackers, to a chunk's trackers
 * or to all clients. Message ids come from a counter in call order. So register must run before
 * any send, and both sides must register the same classes in the same order. Each message is
 * encoded by the packet's own encode and decoded by the static decode given to it. It is handled
 * on the main thread, where the result of handle sets whether the packet counts as handled.
 */
package garnevex.core.packet;

import java.util.function.Function;

import garnevex.core.packet.type.AbstractOverdrivePacket;
import garnevex.core.packet.type.clientbound.android.PacketAndroidCloak;
import garnevex.core.packet.type.clientbound.android.PacketAndroidGlitch;
import garnevex.core.packet.type.clientbound.android.PacketAndroidShieldHit;
import garnevex.core.packet.type.clientbound.android.PacketAndroidSync;
import garnevex.core.packet.type.clientbound.android.PacketAndroidVisuals;
import garnevex.core.packet.type.clientbound.dialog.PacketDialogShow;
import garnevex.core.packet.type.clientbound.guide.PacketGuideRecipe;
import garnevex.core.packet.type.clientbound.pylon.PacketPylonSpark;
import garnevex.core.packet.type.clientbound.pylon.PacketRiftKey;
import garnevex.core.packet.type.clientbound.quest.PacketQuestNotify;
import garnevex.core.packet.type.clientbound.quest.PacketQuestSync;
import garnevex.core.packet.type.clientbound.starmap.PacketUpdateGalaxy;
import garnevex.core.packet.type.clientbound.starmap.PacketUpdatePlanet;
import garnevex.core.packet.type.clientbound.starmap.PacketUpdateTravelEvents;
import garnevex.core.packet.type.serverbound.PacketUpdateServerProperty;
import garnevex.core.packet.type.serverbound.dialog.PacketDialogChoose;
import garnevex.core.packet.type.serverbound.android.PacketAndroidChangeAbility;
import garnevex.core.packet.type.serverbound.android.PacketAndroidTeleport;
import garnevex.core.packet.type.serverbound.android.PacketAndroidUseAbility;
import garnevex.core.packet.type.serverbound.guide.PacketGuideRecipeRequest;
import garnevex.core.packet.type.serverbound.quest.PacketContractAccept;
import garnevex.core.packet.type.serverbound.quest.PacketQuestAction;
import garnevex.core.packet.type.serverbound.starmap.PacketStarMapClientCommands;
import garnevex.core.packet.type.serverbound.starmap.PacketStarMapTravel;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

/**
 * The mod's one network channel: registers every packet and sends them to the server or to
 * clients.
 */
public class NetworkHandler
{
    /**
     * A remote side's channel is accepted only when its version equals this string, on client and
     * server alike, so both sides must carry the same value to connect.
     */
    private static final String PROTOCOL_VERSION = "1";
    private static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(new ResourceLocation("garnevex", "main"),
            () -> PROTOCOL_VERSION, PROTOCOL_VERSION::equals, PROTOCOL_VERSION::equals);
    /**
     * Next message id, starting at 0 and growing by one per registration: the first clientbound
     * packet gets id 0 and the last serverbound one id 23.
     */
    private static int nextId;

    /**
     * The order of these calls fixes the ids, so inserting or moving a line shifts every later id;
     * this works only while both sides run the same list.
     */
    public static void register()
    {
        clientbound(PacketUpdateGalaxy.class, PacketUpdateGalaxy::decode);
        clientbound(PacketUpdatePlanet.class, PacketUpdatePlanet::decode);
        clientbound(PacketUpdateTravelEvents.class, PacketUpdateTravelEvents::decode);
        clientbound(PacketQuestSync.class, PacketQuestSync::decode);
        clientbound(PacketQuestNotify.class, PacketQuestNotify::decode);
        clientbound(PacketGuideRecipe.class, PacketGuideRecipe::decode);
        clientbound(PacketRiftKey.class, PacketRiftKey::decode);
        clientbound(PacketPylonSpark.class, PacketPylonSpark::decode);
        clientbound(PacketAndroidSync.class, PacketAndroidSync::decode);
        clientbound(PacketAndroidGlitch.class, PacketAndroidGlitch::decode);
        clientbound(PacketAndroidVisuals.class, PacketAndroidVisuals::decode);
        clientbound(PacketDialogShow.class, PacketDialogShow::decode);
        clientbound(PacketAndroidCloak.class, PacketAndroidCloak::decode);
        clientbound(PacketAndroidShieldHit.class, PacketAndroidShieldHit::decode);

        serverbound(PacketGuideRecipeRequest.class, PacketGuideRecipeRequest::decode);
        serverbound(PacketUpdateServerProperty.class, PacketUpdateServerProperty::decode);
        serverbound(PacketQuestAction.class, PacketQuestAction::decode);
        serverbound(PacketContractAccept.class, PacketContractAccept::decode);
        serverbound(PacketDialogChoose.class, PacketDialogChoose::decode);
        serverbound(PacketAndroidChangeAbility.class, PacketAndroidChangeAbility::decode);
        serverbound(PacketAndroidUseAbility.class, PacketAndroidUseAbility::decode);
        serverbound(PacketAndroidTeleport.class, PacketAndroidTeleport::decode);
        serverbound(PacketStarMapClientCommands.class, PacketStarMapClientCommands::decode);
        serverbound(PacketStarMapTravel.class, PacketStarMapTravel::decode);
    }

    /**
     * Registers a packet that travels from server to client.
     */
    private static <T extends AbstractOverdrivePacket<T>> void clientbound(Class<T> type, Function<FriendlyByteBuf, T> decoder)
    {
        add(type, decoder, NetworkDirection.PLAY_TO_CLIENT);
    }

    /**
     * Registers a packet that travels from client to server.
     */
    private static <T extends AbstractOverdrivePacket<T>> void serverbound(Class<T> type, Function<FriendlyByteBuf, T> decoder)
    {
        add(type, decoder, NetworkDirection.PLAY_TO_SERVER);
    }

    /**
     * The id is read and then incremented, encode is the packet's own method, and decode is the
     * supplied factory. consumerMainThread runs the lambda on the receiving side's main thread.
     * The result of handle goes to setPacketHandled, so a packet returning false is reported as
     * not handled. The PacketContext is built only when the handler calls the supplier.
     */
    private static <T extends AbstractOverdrivePacket<T>> void add(Class<T> type, Function<FriendlyByteBuf, T> decoder, NetworkDirection direction)
    {
        CHANNEL.messageBuilder(type, nextId++, direction)
                .encoder(AbstractOverdrivePacket::encode)
                .decoder(decoder)
                .consumerMainThread((packet, ctx) -> ctx.get().setPacketHandled(packet.handle(() -> new PacketContext(ctx.get()))))
                .add();
    }

    /**
     * Only meaningful on a client connected to a server.
     */
    public static void sendToServer(AbstractOverdrivePacket<?> packet)
    {
        CHANNEL.sendToServer(packet);
    }

    /**
     * Reaches this one player only.
     */
    public static void sendToClientPlayer(ServerPlayer player, AbstractOverdrivePacket<?> packet)
    {
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), packet);
    }

    /** To the entity itself, when it is a player, and to every player tracking it. */
    public static void sendToClientEntityAndSelf(Entity entity, AbstractOverdrivePacket<?> packet)
    {
        CHANNEL.send(PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> entity), packet);
    }

    public static void sendToAllClients(AbstractOverdrivePacket<?> packet)
    {
        // Reaches every connected player.
        CHANNEL.send(PacketDistributor.ALL.noArg(), packet);
    }

    /** To every player tracking the chunk. */
    public static void sendToClientChunk(LevelChunk chunk, AbstractOverdrivePacket<?> packet)
    {
        CHANNEL.send(PacketDistributor.TRACKING_CHUNK.with(() -> chunk), packet);
    }
}
