// Stand-in for Forge: a mod channel. Each message is really encoded into a FriendlyByteBuf, then decoded and
// handled on the receiving side's main thread: client-bound ones when the client next runs its queued work
// (each tick, or when the host drains it), server-bound ones at the start of the next server tick.
package net.minecraftforge.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.server.ServerLifecycleHooks;

public class SimpleChannel {
    private final ResourceLocation name;
    private final Map<Class<?>, Message<?>> byClass = new HashMap<>();
    private final Map<Integer, Message<?>> byId = new HashMap<>();

    public SimpleChannel(ResourceLocation name) {
        this.name = name;
    }

    private record Message<M>(int id, NetworkDirection direction, BiConsumer<M, FriendlyByteBuf> encoder,
            Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> consumer) {}

    public <M> MessageBuilder<M> messageBuilder(Class<M> type, int id, NetworkDirection direction) {
        return new MessageBuilder<>(type, id, direction);
    }

    /** From the client to the server, with the client's player as the sender. */
    public <M> void sendToServer(M message) {
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        Minecraft client = Minecraft.m_91087_();
        if (server == null || client == null || client.f_91074_ == null) throw new IllegalStateException("Not connected to a server");
        UUID sender = client.f_91074_.m_20148_();
        FriendlyByteBuf buf = new FriendlyByteBuf(encode(message, NetworkDirection.PLAY_TO_SERVER));
        server.execute(() -> {
            ServerPlayer player = server.m_6846_().m_11259_(sender);
            if (player != null) receive(buf, NetworkDirection.PLAY_TO_SERVER, player);
        });
    }

    /** From the server to the target players that play on a client. */
    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        ByteBuf bytes = encode(message, NetworkDirection.PLAY_TO_CLIENT);
        for (ServerPlayer player : target.players().get()) {
            Minecraft client = player.client;
            // Forge sends over each player's network connection; here a player without a client in
            // this process is skipped and gets nothing.
            if (client == null) continue;
            FriendlyByteBuf copy = new FriendlyByteBuf(bytes.copy());
            client.execute(() -> receive(copy, NetworkDirection.PLAY_TO_CLIENT, null));
        }
    }

    @SuppressWarnings("unchecked")
    private <M> ByteBuf encode(M message, NetworkDirection direction) {
        Message<M> type = (Message<M>) byClass.get(message.getClass());
        if (type == null) throw new IllegalArgumentException("Unregistered message " + message.getClass().getName() + " on channel " + name);
        if (type.direction != direction) throw new IllegalStateException(message.getClass().getSimpleName() + " is registered for " + type.direction + ", not " + direction);
        ByteBuf bytes = Unpooled.buffer();
        FriendlyByteBuf buf = new FriendlyByteBuf(bytes);
        buf.m_130130_(type.id);
        type.encoder.accept(message, buf);
        return bytes;
    }

    @SuppressWarnings("unchecked")
    private <M> void receive(FriendlyByteBuf buf, NetworkDirection direction, ServerPlayer sender) {
        Message<M> type = (Message<M>) byId.get(buf.m_130242_());
        M message = type.decoder.apply(buf);
        NetworkEvent.Context context = new NetworkEvent.Context(direction, sender);
        type.consumer.accept(message, () -> context);
    }

    public class MessageBuilder<M> {
        private final Class<M> type;
        private final int id;
        private final NetworkDirection direction;
        private BiConsumer<M, FriendlyByteBuf> encoder = (m, b) -> {};
        private Function<FriendlyByteBuf, M> decoder;
        private BiConsumer<M, Supplier<NetworkEvent.Context>> consumer;

        private MessageBuilder(Class<M> type, int id, NetworkDirection direction) {
            this.type = type;
            this.id = id;
            this.direction = direction;
        }

        public MessageBuilder<M> encoder(BiConsumer<M, FriendlyByteBuf> encoder) {
            this.encoder = encoder;
            return this;
        }

        public MessageBuilder<M> decoder(Function<FriendlyByteBuf, M> decoder) {
            this.decoder = decoder;
            return this;
        }

        /**
         * Forge wraps this handler so it runs through enqueueWork and then marks the packet
         * handled; here receive already runs on the main thread and calls the handler directly, so
         * the context's handled flag is never set by the channel.
         */
        public MessageBuilder<M> consumerMainThread(BiConsumer<M, Supplier<NetworkEvent.Context>> consumer) {
            this.consumer = consumer;
            return this;
        }

        public void add() {
            if (byId.containsKey(id)) throw new IllegalArgumentException("Duplicate message id " + id + " on channel " + name);
            Message<M> message = new Message<>(id, direction, encoder, decoder, consumer);
            byClass.put(type, message);
            byId.put(id, message);
        }
    }
}
