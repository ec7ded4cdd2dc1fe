/*
 * Tells the client about one quest event: a kind code, a string key, an int value and named
 * component placeholders. encode writes them in that order, with the placeholder count before the
 * entries, and decode reads them back into a fresh HashMap. handle queues QuestHud.notify with all
 * four values.
 */
package garnevex.core.packet.type.clientbound.quest;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import garnevex.client.quest.QuestHud;
import garnevex.core.packet.PacketContext;
import garnevex.core.packet.type.AbstractOverdrivePacket;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;

/**
 * Server → client: a quest notification — quest start/completion, or
 * {@link #OBJECTIVE} progress.
 */
public class PacketQuestNotify extends AbstractOverdrivePacket<PacketQuestNotify> {

    /**
     * The kind travels as a plain int; decode does not check it against these three codes, so any
     * received value is passed on to QuestHud.notify unchanged.
     */
    public static final int STARTED = 0;
    public static final int COMPLETED = 1;
    public static final int OBJECTIVE = 2;

    private final int kind;
    private final String key;
    private final int value;
    private final Map<String, Component> placeholders;

    public PacketQuestNotify(int kind, String key, int value, Map<String, Component> placeholders) {
        this.kind = kind;
        this.key = key;
        this.value = value;
        this.placeholders = placeholders;
    }

    @Override
    public void encode(FriendlyByteBuf buf) {
        buf.m_130130_(kind);
        buf.m_130070_(key);
        buf.m_130130_(value);
        buf.m_130130_(placeholders.size());
        // Each entry is written as its key string, then its component; the map's iteration order
        // decides the wire order, which does not matter because decode rebuilds a map.
        placeholders.forEach((k, v) -> {
            buf.m_130070_(k);
            buf.m_130083_(v);
        });
    }

    public static PacketQuestNotify decode(FriendlyByteBuf buf) {
        final int kind = buf.m_130242_();
        final String key = buf.m_130277_();
        final int value = buf.m_130242_();
        final int n = buf.m_130242_();
        final Map<String, Component> map = new HashMap<>();
        for (int i = 0; i < n; i++) {
            // The key is read before the component, matching the order in which encode wrote them.
            map.put(buf.m_130277_(), buf.m_130238_());
        }
        return new PacketQuestNotify(kind, key, value, map);
    }

    @Override
    public boolean handle(Supplier<PacketContext> ctx) {
        ctx.get().enqueueWork(() -> QuestHud.notify(kind, key, value, placeholders));
        return true;
    }

}
