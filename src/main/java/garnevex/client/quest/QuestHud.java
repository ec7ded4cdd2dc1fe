/*
 * Shows quest banners and objective lines on the HUD. notify() queues each packet's message into
 * one of two FIFO queues. tick() runs once per client tick at END and moves each queue forward one
 * entry at a time, timing each shown entry in ticks. render() draws the current entries, fading
 * and sliding them by the elapsed time plus the partial tick. Quest banners and objectives run
 * independently, so one of each can be on screen at once.
 */
package garnevex.client.quest;

import java.util.ArrayDeque;
import java.util.Map;
import java.util.Queue;

import garnevex.client.ClientReferences;
import garnevex.common.quest.ClientQuests;
import garnevex.core.compat.DeltaTracker;
import garnevex.core.packet.type.clientbound.quest.PacketQuestNotify;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.resources.language.I18n;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** Queues quest start/completion banners and objective updates and draws them
 *  on the HUD with fade animations. */
@Mod.EventBusSubscriber(modid = "garnevex", value = Dist.CLIENT)
public final class QuestHud
{
    private QuestHud() {}

    /**
     * text is already translated when queued. xp is non-zero only for completion notices.
     */
    private record Notice(int kind, String text, int xp) {}

    private static final Queue<Notice> quests = new ArrayDeque<>();
    private static final Queue<Notice> objectives = new ArrayDeque<>();

    /**
     * The entries now on screen, or null. Their timers count ticks since they appeared.
     */
    private static Notice quest;
    private static float questTime, questLength;
    private static Notice objective;
    private static float objectiveTime;

    /**
     * An objective's text comes from ClientQuests.format with the key questId.objective.stage and
     * the given parameters. Every other kind shows the translated questId.title.
     */
    public static void notify(int kind, String questId, int stage, Map<String, Component> parameters)
    {
        // kind 2: objective update; kind 1: completed, stage carries the xp
        if (kind == PacketQuestNotify.OBJECTIVE)
            objectives.add(new Notice(kind, ClientQuests.format(questId + ".objective." + stage, parameters), 0));
        else
            quests.add(new Notice(kind, I18n.m_118938_(questId + ".title"), kind == PacketQuestNotify.COMPLETED ? stage : 0));
    }

    @SubscribeEvent
    public static void tick(TickEvent.ClientTickEvent event)
    {
        if (event.phase != TickEvent.Phase.END) return;
        // The timer is incremented before the comparison, so the banner is cleared on the tick it
        // passes questLength and the next one can start on that same tick.
        if (quest != null && ++questTime > questLength) quest = null;
        if (quest == null && !quests.isEmpty())
        {
            quest = quests.poll();
            questTime = 0F;
            // Fade-in 30, hold at least 120 or 15 per character, fade-out 60. A 10-character title
            // lasts 30 + 150 + 60 = 240 ticks; a 4-character one lasts 210.
            questLength = 30F + Math.max(120, quest.text().length() * 15) + 60F;
        }
        // Objectives always last 200 ticks.
        if (objective != null && ++objectiveTime > 200F) objective = null;
        if (objective == null && !objectives.isEmpty())
        {
            objective = objectives.poll();
            objectiveTime = 0F;
        }
    }

    /**
     * Quadratic ease-in over the first in ticks and ease-out over the last out ticks. At time 15
     * with in 30 it gives 0.25; with length 240 and out 60, time 210 gives 0.75.
     */
    private static float fade(float time, float length, float in, float out)
    {
        if (time < in)
        {
            float a = time / in;
            return a * a;
        }
        if (time > length - out)
        {
            float a = Math.max(0F, (length - time) / out);
            return 1F - (1F - a) * (1F - a);
        }
        return 1F;
    }

    private static int color(float a)
    {
        // Alpha runs from 20 at a = 0 to 255 at a = 1, in front of the HOLO colour.
        return (20 + (int) (a * 235)) << 24 | ClientReferences.Colors.HOLO.getColor();
    }

    public static void render(GuiGraphics graphics, DeltaTracker delta)
    {
        Minecraft mc = Minecraft.m_91087_();
        Font font = mc.f_91062_;
        int w = mc.m_91268_().m_85445_(), h = mc.m_91268_().m_85446_();
        // Adding the partial tick to the timers makes the fades smooth between ticks.
        float partial = delta.getGameTimeDeltaPartialTick(false);

        if (quest != null)
        {
            float a = fade(questTime + partial, questLength, 30F, 60F);
            int c = color(a);
            Component title = Component.m_237113_(quest.text()).m_130940_(ChatFormatting.BOLD);
            // The title is drawn at scale 1.5, so its width is scaled by the same amount for right
            // alignment.
            int width = (int) (font.m_92852_(title) * 1.5D);
            if (quest.kind() == PacketQuestNotify.COMPLETED)
            {
                int y = (int) (h * 0.15D);
                graphics.m_280168_().m_85836_();
                // The completion banner sits near 15% of the screen height and slides 30 px left
                // as it fades in.
                graphics.m_280168_().m_252880_(w - width - 30 - a * 30F, y - 20 + 60, 0);
                graphics.m_280168_().m_85841_(1.5F, 1.5F, 1F);
                graphics.m_280614_(font, title, 0, 0, c, true);
                graphics.m_280168_().m_85849_();
                graphics.m_280056_(font, I18n.m_118938_("gui.garnevex.quest.completed"), w - width - 20 - (int) (a * 40F), y + 28, c, true);
                // The XP figure counts up with the fade, from 0 to the full amount.
                if (quest.xp() > 0)
                    graphics.m_280056_(font, String.format("+%dxp", (int) (a * quest.xp())), w - 50 - (int) (a * 20F), y + 58, c, true);
            }
            else
            {
                int y = (int) (h * 0.65D);
                graphics.m_280168_().m_85836_();
                // The start banner sits at 65% of the height and slides in from the left.
                graphics.m_280168_().m_252880_(-10F + a * 30F, y, 0);
                graphics.m_280168_().m_85841_(1.5F, 1.5F, 1F);
                graphics.m_280614_(font, title, 0, 0, c, true);
                graphics.m_280168_().m_85849_();
                graphics.m_280056_(font, I18n.m_118938_("gui.garnevex.quest.started"), (int) (a * 20F), y - 12, c, true);
            }
        }

        if (objective != null)
        {
            float a = fade(objectiveTime + partial, 200F, 20F, 20F);
            // Newlines are flattened so the objective stays on one line at half the screen height.
            graphics.m_280056_(font, "[ " + objective.text().replace("\n", " ") + " ]", (int) (a * 20F), (int) (h * 0.5D), color(a), true);
        }
    }
}
