/*
 * Keeps the client's latest synced quest list in a static field, which set replaces wholesale and
 * clear resets to an empty list. It also formats translated quest text.
 */
package garnevex.common.quest;

import java.util.List;
import java.util.Map;

import garnevex.core.packet.type.clientbound.quest.PacketQuestSync;

import net.minecraft.client.resources.language.I18n;
import net.minecraft.network.chat.Component;

/** Client-side view of the player's synced quests. */
public final class ClientQuests {
    private static List<PacketQuestSync.QuestView> quests = List.of();

    private ClientQuests() {}

    public static void set(List<PacketQuestSync.QuestView> list) {
        quests = list;
    }

    public static List<PacketQuestSync.QuestView> get() {
        return quests;
    }

    public static void clear() {
        quests = List.of();
    }

    /** Substitute {@code $name} placeholders, longest names first, and turn {@code /n/} into line breaks. */
    public static String format(String key, Map<String, Component> placeholders) {
        String text = I18n.m_118938_(key);
        // Longest names are replaced first, so a short name that prefixes a longer one, such as $a
        // inside $ab, cannot eat part of the longer placeholder.
        for (String name : placeholders.keySet().stream().sorted((a,b) -> b.length() - a.length()).toList())
            text = text.replace("$" + name, placeholders.get(name).getString());
        return text.replace("/n/", "\n");
    }
}
