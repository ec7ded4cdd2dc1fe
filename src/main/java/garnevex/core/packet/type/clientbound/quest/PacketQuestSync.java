/*
 * Replaces the client's whole quest list with views built by the server. Each QuestView is written
 * field by field: id, key, an info map, its objectives (each an index, a placeholder map and a
 * done flag), the complete and canComplete flags, xp, and a counted list of reward components.
 * decode mirrors this order exactly. writeMap and readMap give both sides one shared map layout: a
 * count, then key/component pairs. handle queues ClientQuests.set with the decoded list.
 */
package garnevex.core.packet.type.clientbound.quest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import garnevex.common.quest.ClientQuests;
import garnevex.core.packet.PacketContext;
import garnevex.core.packet.type.AbstractOverdrivePacket;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

/**
 * Server → client: the player's quests, with text already built as components.
 */
public class PacketQuestSync extends AbstractOverdrivePacket<PacketQuestSync> {

    /**
     * Per-objective state; index is sent as an int and placeholders use the shared map layout.
     */
    public record ObjectiveView(int index, Map<String, Component> placeholders, boolean done) {
    }

    /**
     * The wire order of these fields differs from the component order here: objectives are nested
     * in the middle, and the flags, xp and rewards come after them.
     */
    public record QuestView(ResourceLocation id, String key, Map<String, Component> info,
                            List<ObjectiveView> objectives, boolean complete, boolean canComplete,
                            int xp, List<Component> rewards) {
    }

    private final List<QuestView> quests;

    public PacketQuestSync(List<QuestView> quests) {
        this.quests = quests;
    }

    /**
     * Shared by every map in this packet, so the info map and each objective's placeholders must
     * be read with readMap; a size of 0 writes only the count.
     */
    private static void writeMap(FriendlyByteBuf buf, Map<String, Component> map) {
        buf.m_130130_(map.size());
        map.forEach((k, v) -> {
            buf.m_130070_(k);
            buf.m_130083_(v);
        });
    }

    /**
     * Reads the count, then that many key-then-component pairs; a key repeated in the buffer would
     * overwrite the earlier entry.
     */
    private static Map<String, Component> readMap(FriendlyByteBuf buf) {
        final int n = buf.m_130242_();
        final Map<String, Component> map = new HashMap<>();
        for (int i = 0; i < n; i++) {
            map.put(buf.m_130277_(), buf.m_130238_());
        }
        return map;
    }

    @Override
    public void encode(FriendlyByteBuf buf) {
        buf.m_130130_(quests.size());
        for (QuestView q : quests) {
            buf.m_130085_(q.id());
            buf.m_130070_(q.key());
            writeMap(buf, q.info());
            buf.m_130130_(q.objectives().size());
            // Objectives are written in list order, so decode rebuilds them in the same order; the
            // index field is carried on its own and does not have to match the list position.
            for (ObjectiveView o : q.objectives()) {
                buf.m_130130_(o.index());
                writeMap(buf, o.placeholders());
                buf.writeBoolean(o.done());
            }
            buf.writeBoolean(q.complete());
            buf.writeBoolean(q.canComplete());
            buf.m_130130_(q.xp());
            buf.m_130130_(q.rewards().size());
            for (Component r : q.rewards()) {
                buf.m_130083_(r);
            }
        }
    }

    public static PacketQuestSync decode(FriendlyByteBuf buf) {
        final int count = buf.m_130242_();
        final List<QuestView> quests = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            final ResourceLocation id = buf.m_130281_();
            final String key = buf.m_130277_();
            final Map<String, Component> info = readMap(buf);
            final int objectiveCount = buf.m_130242_();
            final List<ObjectiveView> objectives = new ArrayList<>(objectiveCount);
            for (int j = 0; j < objectiveCount; j++) {
                // Argument evaluation runs left to right, so index, placeholder map and done flag
                // are read in the order encode wrote them.
                objectives.add(new ObjectiveView(buf.m_130242_(), readMap(buf), buf.readBoolean()));
            }
            final boolean complete = buf.readBoolean();
            final boolean canComplete = buf.readBoolean();
            final int xp = buf.m_130242_();
            final int rewardCount = buf.m_130242_();
            final List<Component> rewards = new ArrayList<>(rewardCount);
            for (int j = 0; j < rewardCount; j++) {
                rewards.add(buf.m_130238_());
            }
            quests.add(new QuestView(id, key, info, objectives, complete, canComplete, xp, rewards));
        }
        return new PacketQuestSync(quests);
    }

    @Override
    public boolean handle(Supplier<PacketContext> ctx) {
        // ClientQuests.set receives the full list in a queued task; quests missing from this
        // packet are not merged back in by anything here.
        ctx.get().enqueueWork(() -> ClientQuests.set(quests));
        return true;
    }

}
