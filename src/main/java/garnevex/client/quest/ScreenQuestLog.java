/*
 * Draws the datapad's quest log page: a nine-slice frame with page tabs, up to seven quest titles
 * from the client quest list, the wrapped details of the selected quest, and tick and X icons for
 * completing and abandoning it. The selection is a static quest id, so it survives closing and
 * reopening; selectedView falls back to the first quest when that id is absent. Clicks are checked
 * against page tabs, then list rows (selecting and resetting scroll), then the tick and X, which
 * send a quest action packet with the quest id. Scroll counts lines and its upper bound is
 * enforced during render.
 */
package garnevex.client.quest;

import java.util.ArrayList;
import java.util.List;

import garnevex.client.ClientReferences;
import garnevex.client.guide.ScreenDataPad;
import garnevex.common.quest.ClientQuests;
import garnevex.core.compat.GuiDraw;
import garnevex.core.compat.input.MouseButtonEvent;
import garnevex.core.packet.NetworkHandler;
import garnevex.core.packet.type.clientbound.quest.PacketQuestSync;
import garnevex.core.packet.type.serverbound.quest.PacketQuestAction;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.resources.language.I18n;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;

/**
 * The quest log page of the holographic datapad. The active quests are listed
 * at the top and the selected one is shown below, with the tick as the
 * completion button and the X as the abandon button.
 */
public class ScreenQuestLog extends Screen {

    private static final ResourceLocation PAD = id("pad.png");
    private static final ResourceLocation TICK = id("tick.png");
    private static final ResourceLocation QUIT = id("mini_quit.png");

    private static final int W = 300;
    private static final int H = 260;
    private static final int LIST_Y = 28;
    /**
     * With ROW 12, rows satisfy i * 12 < 74, so rows 0 to 6 fit and at most seven quests are
     * listed.
     */
    private static final int LIST_H = 74;
    private static final int ROW = 12;
    private static final int INFO_Y = 120;
    private static final int INFO_H = 80;

    private static ResourceLocation id(String name) {
        return new ResourceLocation("garnevex", "textures/gui/quest/" + name);
    }

    /**
     * Static, so the choice is shared by every instance and persists after the screen closes.
     */
    private static ResourceLocation selected;
    /**
     * Offset in wrapped lines, not pixels; reset when another quest is selected.
     */
    private int scroll;

    private ScreenQuestLog() {
        super(Component.m_237115_("gui.garnevex.quest.log"));
    }

    public static void open() {
        Minecraft.m_91087_().m_91152_(new ScreenQuestLog());
    }

    @Override
    public boolean m_7043_() {
        return false;
    }

    private int left() {
        return (f_96543_ - W) / 2;
    }

    private int top() {
        return (f_96544_ - H) / 2;
    }

    /**
     * Returns the quest with the selected id, otherwise the first quest, or null when there are
     * none; removing the selected quest moves the highlight to the first.
     */
    private PacketQuestSync.QuestView selectedView() {
        List<PacketQuestSync.QuestView> quests = ClientQuests.get();
        for (PacketQuestSync.QuestView q : quests) {
            if (q.id().equals(selected)) {
                return q;
            }
        }
        return quests.isEmpty() ? null : quests.get(0);
    }

    private List<FormattedCharSequence> infoLines(PacketQuestSync.QuestView q) {
        List<FormattedCharSequence> lines = new ArrayList<>();
        // The text width is 256 px, leaving a 22 px margin on each side of the 300 px pad.
        int width = W - 22 - 22;
        int holo = ClientReferences.Colors.HOLO.getColor();
        for (String part : ClientQuests.format(q.key() + ".info", q.info()).split("\n")) {
            lines.addAll(f_96547_.m_92923_(FormattedText.m_130775_(part), width));
        }
        lines.add(FormattedCharSequence.f_13691_);
        for (PacketQuestSync.ObjectiveView objective : q.objectives()) {
            // Done objectives get a filled square in green, open ones an empty square in dark
            // green.
            String text = (objective.done() ? "■ " : "□ ")
                    + ClientQuests.format(q.key() + ".objective." + objective.index(), objective.placeholders()).replace("\n", " ");
            lines.addAll(f_96547_.m_92923_(Component.m_237113_(text).m_130940_(
                    objective.done() ? ChatFormatting.GREEN : ChatFormatting.DARK_GREEN), width));
        }
        lines.add(FormattedCharSequence.f_13691_);
        lines.add(Component.m_237113_(I18n.m_118938_("gui.garnevex.quest.rewards", q.xp()))
                .m_130940_(ChatFormatting.GOLD).m_7532_());
        // Each reward component is indented two spaces and recoloured with the holo colour.
        for (Component reward : q.rewards()) {
            lines.add(Component.m_237113_("  ")
                    .m_7220_(reward)
                    .m_130938_(s -> s.m_178520_(holo)).m_7532_());
        }
        return lines;
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        m_280273_(graphics);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
        int x = left();
        int y = top();
        nineSlice(graphics, x, y);
        ScreenDataPad.drawPageTabs(graphics, x, y, mouseX, mouseY);

        int holo = 0xFF000000 | ClientReferences.Colors.HOLO.getColor();
        // Halving the colour dims each channel, and the mask drops bits shifted in from the
        // neighbouring channel: 0x40E0FF becomes 0x20707F. The & binds tighter than the |, so
        // alpha is added last.
        int dim = 0xFF000000 | (ClientReferences.Colors.HOLO.getColor() >> 1) & 0x7F7F7F;

        graphics.m_280614_(f_96547_, f_96539_, x + 22, y + 16, holo, false);

        List<PacketQuestSync.QuestView> quests = ClientQuests.get();
        PacketQuestSync.QuestView current = selectedView();

        // quest list
        if (quests.isEmpty()) {
            graphics.m_280056_(f_96547_, I18n.m_118938_("gui.garnevex.quest.none"), x + 22, y + LIST_Y, dim, false);
        }
        // Quests beyond the seventh row are neither drawn nor clickable.
        for (int i = 0; i < quests.size() && i * ROW < LIST_H; i++) {
            PacketQuestSync.QuestView q = quests.get(i);
            String name = I18n.m_118938_(q.key() + ".title") + (q.complete() ? "  ✔" : "");
            graphics.m_280056_(f_96547_, name, x + 22, y + LIST_Y + i * ROW,
                    q == current ? holo : dim, false);
        }

        // selected quest info
        if (current != null) {
            List<FormattedCharSequence> lines = infoLines(current);
            // With a 9 px line height plus 1 px spacing, 80 / 10 gives 8 visible lines.
            int visible = INFO_H / (f_96547_.f_92710_ + 1);
            // The clamp keeps the last page full: 12 lines with 8 visible allow a scroll of at
            // most 4.
            scroll = Math.max(0, Math.min(scroll, Math.max(0, lines.size() - visible)));
            for (int i = 0; i < visible && scroll + i < lines.size(); i++) {
                graphics.m_280649_(f_96547_, lines.get(scroll + i), x + 22, y + INFO_Y + i * (f_96547_.f_92710_ + 1),
                        holo, false);
            }
        }

        // The tick is tinted green only when the server marked the quest completable; otherwise it
        // is grey.
        boolean canComplete = current != null && current.canComplete();
        int green = 0xFF000000 | ClientReferences.Colors.HOLO_GREEN.getColor();
        int red = 0xFF000000 | ClientReferences.Colors.HOLO_RED.getColor();
        // The 16 px tick is inset 3 px inside its 22 x 22 hit box.
        GuiDraw.blit(graphics, TICK, x + W - 72 + 3, y + H - 28 + 3, 0, 0, 16, 16, 16, 16, 16, 16,
                canComplete ? green : 0xFF333333);
        GuiDraw.blit(graphics, QUIT, x + W - 48, y + H - 24, 0, 0, 16, 16, 16, 16, 16, 16,
                current != null ? red : 0xFF333333);

        // Tooltips appear whether or not the action is enabled, and the else-if shows at most one.
        if (in(mouseX, mouseY, x + W - 72, y + H - 28, 22, 22)) {
            graphics.m_280557_(Minecraft.m_91087_().f_91062_,
                    Component.m_237115_("gui.garnevex.quest.complete"), mouseX, mouseY);
        } else if (in(mouseX, mouseY, x + W - 48, y + H - 24, 16, 16)) {
            graphics.m_280557_(Minecraft.m_91087_().f_91062_,
                    Component.m_237115_("gui.garnevex.quest.abandon"), mouseX, mouseY);
        }
    }

    /** Draws the pad frame as a nine-slice: fixed corners with stretched edges and centre. */
    private void nineSlice(GuiGraphics graphics, int x, int y) {
        // Screen columns start at 0, 46 and 254 and sum to 300 = W; rows start at 0, 40 and 187
        // and sum to 260 = H. The middle column stretches 1 texture pixel to 208 px and the middle
        // row stretches 2 pixels to 147 px, from a 93 x 115 texture.
        int[] xs = {0, 46, 254};
        int[] ws = {46, 208, 46};
        int[] us = {0, 46, 47};
        int[] uw = {46, 1, 46};
        int[] ys = {0, 40, 187};
        int[] hs = {40, 147, 73};
        int[] vs = {0, 40, 42};
        int[] vh = {40, 2, 73};
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                GuiDraw.blit(graphics, PAD, x + xs[i], y + ys[j], us[i], vs[j], ws[i], hs[j], uw[i], vh[j], 93, 115, -1);
            }
        }
    }

    private static boolean in(double mx, double my, int x, int y, int w, int h) {
        return mx >= x && mx < x + w && my >= y && my < y + h;
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        MouseButtonEvent event = new MouseButtonEvent(mouseX, mouseY, button);
        int x = left();
        int y = top();
        double mx = event.x();
        double my = event.y();

        // Page tabs are checked first, so a click on a tab never falls through to the list or the
        // buttons.
        if (ScreenDataPad.clickPageTabs(mx, my, x, y)) {
            return true;
        }

        List<PacketQuestSync.QuestView> quests = ClientQuests.get();
        for (int i = 0; i < quests.size() && i * ROW < LIST_H; i++) {
            // The row hit box is 256 px wide, the same width as the info text.
            if (in(mx, my, x + 22, y + LIST_Y + i * ROW, W - 44, ROW)) {
                selected = quests.get(i).id();
                // Resetting scroll starts the new quest's details from the top.
                scroll = 0;
                return true;
            }
        }

        // action 0 completes the quest, action 1 abandons it
        PacketQuestSync.QuestView current = selectedView();
        // A tick click on a quest that cannot be completed falls through to the abandon check and
        // then to the default handling.
        if (current != null && current.canComplete() && in(mx, my, x + W - 72, y + H - 28, 22, 22)) {
            NetworkHandler.sendToServer(new PacketQuestAction(current.id(), PacketQuestAction.COMPLETE));
            return true;
        }
        // Abandoning needs only a shown quest and no completion check.
        if (current != null && in(mx, my, x + W - 48, y + H - 24, 16, 16)) {
            NetworkHandler.sendToServer(new PacketQuestAction(current.id(), PacketQuestAction.ABANDON));
            return true;
        }
        return super.m_6375_(event.x(), event.y(), event.button());
    }

    @Override
    public boolean m_6050_(double x, double y, double scrollY) {
        // Unlike the contract screen, one notch moves one whole wrapped line.
        scroll = Math.max(0, scroll - (int) Math.signum(scrollY));
        return true;
    }
}
