/*
 * Shows a contract item's stored tag as a scrolling paper sheet: the description, the objectives,
 * the XP and the reward items, plus an accept label. open shows the screen only when the stack
 * holds a contract tag. Each render re-reads the tag from the same hand so changes appear live,
 * rebuilds the text lines and reward stacks, clamps the scroll offset and draws the content
 * clipped to the text window. A click on the accept area sends an accept packet for that hand and
 * closes the screen, but only while no active client quest has the contract's quest id.
 */
package garnevex.client.quest;

import java.util.ArrayList;
import java.util.List;

import garnevex.client.ClientReferences;
import garnevex.common.item.ItemContract;
import garnevex.common.quest.ClientQuests;
import garnevex.core.compat.GuiDraw;
import garnevex.core.compat.NbtCompat;
import garnevex.core.compat.input.MouseButtonEvent;
import garnevex.core.packet.NetworkHandler;
import garnevex.core.packet.type.serverbound.quest.PacketContractAccept;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.resources.language.I18n;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.resources.RegistryOps;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;

/** Screen showing the paperwork of the held contract item. */
public class ScreenContract extends Screen {

    private static final ResourceLocation PAPER = new ResourceLocation("garnevex", "textures/gui/contract/contract.png");
    private static final int W = 200;
    private static final int H = 225;
    /**
     * TEX_H is handed to blit as a texture size separate from the drawn height H.
     */
    private static final int TEX_H = 229;
    private static final int TEXT_X = 18;
    private static final int TEXT_Y = 68;
    private static final int TEXT_W = 168;
    /**
     * TEXT_H is the height of the visible text window, and the scroll range is measured against
     * it.
     */
    private static final int TEXT_H = 120;

    private final InteractionHand hand;
    /**
     * Not final, because each render swaps in the latest tag read from the held stack.
     */
    private CompoundTag contract;
    /**
     * Pixel offset into the content; only the lower bound is kept on scroll, and render clamps the
     * upper bound.
     */
    private int scroll;

    private ScreenContract(InteractionHand hand, CompoundTag contract) {
        // The title key is the contract's Key plus ".title", so it matches the quest's translation
        // keys.
        super(Component.m_237115_(NbtCompat.getStringOr(contract, "Key", "") + ".title"));
        this.hand = hand;
        this.contract = contract;
    }

    /** Open the paperwork for the given contract stack if it is one, else do nothing. */
    public static void open(InteractionHand hand, ItemStack stack) {
        CompoundTag contract = ItemContract.contract(stack);
        if (contract != null) {
            Minecraft.m_91087_().m_91152_(new ScreenContract(hand, contract));
        }
    }

    @Override
    public boolean m_7043_() {
        // Returning false keeps the game running while the paperwork is open.
        return false;
    }

    /**
     * Builds the wrapped lines: the description, an empty line, one blue box-prefixed entry per
     * objective, an empty line, then the rewards label and the XP line, each wrapped to TEXT_W - 3
     * = 165 px.
     */
    private List<FormattedCharSequence> lines() {
        List<FormattedCharSequence> lines = new ArrayList<>();
        String key = NbtCompat.getStringOr(contract, "Key", "");

        // Splitting on newlines keeps the explicit breaks in the formatted description, and each
        // part is then wrapped on its own.
        for (String part : ClientQuests.format(key + ".info", ItemContract.placeholders(NbtCompat.getCompoundOrEmpty(contract, "Info"))).split("\n")) {
            lines.addAll(f_96547_.m_92923_(FormattedText.m_130775_(part), TEXT_W - 3));
        }

        lines.add(FormattedCharSequence.f_13691_);
        for (Tag tag : NbtCompat.getListOrEmpty(contract, "Objectives")) {
            // List entries that are not compounds are skipped rather than failing.
            if (tag instanceof CompoundTag objective) {
                // Newlines become spaces so each objective wraps as a single paragraph; the key
                // uses Index and the placeholders come from the "P" compound.
                String text = "□ " + ClientQuests.format(key + ".objective." + NbtCompat.getIntOr(objective, "Index", 0), ItemContract.placeholders(NbtCompat.getCompoundOrEmpty(objective, "P"))).replace("\n", " ");
                lines.addAll(f_96547_.m_92923_(Component.m_237113_(text).m_130940_(ChatFormatting.BLUE), TEXT_W - 3));
            }
        }

        lines.add(FormattedCharSequence.f_13691_);
        lines.add(Component.m_237115_("gui.garnevex.quest.rewards_label").m_130940_(ChatFormatting.DARK_PURPLE).m_7532_());
        // A contract without XP shows "+0xp".
        lines.add(Component.m_237113_("   +" + NbtCompat.getIntOr(contract, "XP", 0) + "xp").m_130940_(ChatFormatting.DARK_PURPLE).m_7532_());
        return lines;
    }

    private List<ItemStack> rewardItems() {
        List<ItemStack> items = new ArrayList<>();
        // Without a loaded level there is no registry access to parse stacks with, so no reward
        // icons are shown.
        if (f_96541_.f_91073_ == null) {
            return items;
        }
        RegistryOps<Tag> ops = RegistryOps.m_255058_(NbtOps.f_128958_, f_96541_.f_91073_.m_9598_());
        for (Tag tag : NbtCompat.getListOrEmpty(contract, "RewardItems")) {
            // Entries that fail to parse are dropped silently instead of aborting the list.
            ItemStack.f_41582_.parse(ops, tag).result().ifPresent(items::add);
        }
        return items;
    }

    /**
     * The contract can be accepted only while no active quest's id string equals the id stored
     * under Quest.
     */
    private boolean canAccept() {
        String id = NbtCompat.getStringOr(NbtCompat.getCompoundOrEmpty(contract, "Quest"), "id", "");
        return ClientQuests.get().stream().noneMatch(q -> q.id().toString().equals(id));
    }

    public void renderBackground(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        graphics.m_280024_(0, 0, f_96543_, f_96544_, 0xC0101010, 0xD0101010);
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        renderBackground(graphics, mouseX, mouseY, partialTick);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);

        if (f_96541_.f_91074_ != null) {
            // When the hand no longer holds a contract, the last tag read is kept, so the screen
            // stays drawable.
            CompoundTag now = ItemContract.contract(f_96541_.f_91074_.m_21120_(hand));
            if (now != null) {
                contract = now;
            }
        }

        int x = (f_96543_ - W) / 2;
        int y = (f_96544_ - H) / 2;
        GuiDraw.blit(graphics, PAPER, x, y, 0, 0, W, H, W, H, W, TEX_H, -1);

        int ink = 0xFF505758;

        Component titleText = f_96539_.m_6881_().m_130940_(ChatFormatting.BOLD);
        // Fits the bold title into 100 px, capped at 1.8x: an 80 px title scales by 1.25, while a
        // 40 px one would get 2.5 and is capped. The max with 1 avoids dividing by zero for an
        // empty title.
        float scale = Math.min(100f / Math.max(1, f_96547_.m_92852_(titleText)), 1.8f);
        graphics.m_280168_().m_85836_();
        graphics.m_280168_().m_252880_(x + 24, y + 30, 0);
        graphics.m_280168_().m_85841_(scale, scale, 1.0f);
        graphics.m_280614_(f_96547_, titleText, 0, 0, 0xFF2394E3, false);
        graphics.m_280168_().m_85849_();

        List<FormattedCharSequence> lines = lines();
        List<ItemStack> rewards = rewardItems();
        int lineHeight = f_96547_.f_92710_;
        // The reward row adds 20 px (an 18 px icon plus a 2 px gap) only when there are reward
        // stacks.
        int contentHeight = lines.size() * lineHeight
                + (rewards.isEmpty() ? 0 : 18 + 2);
        // For example, 15 lines at 9 px give 135, plus 20 for icons gives 155, so maxScroll is 35.
        int maxScroll = Math.max(0, contentHeight - TEXT_H);
        // Clamped here because the scroll handler bounds only the low end, and the content can
        // shrink between frames.
        scroll = Math.max(0, Math.min(scroll, maxScroll));

        // Clipping keeps scrolled lines and icons from drawing outside the text window.
        graphics.m_280588_(x + TEXT_X, y + TEXT_Y, x + TEXT_X + TEXT_W, y + TEXT_Y + TEXT_H);
        int top = y + TEXT_Y - scroll;
        for (int i = 0; i < lines.size(); i++) {
            graphics.m_280649_(f_96547_, lines.get(i), x + TEXT_X, top + i * lineHeight, ink, false);
        }
        // Icons sit one pixel below the last line, starting 8 px in and spaced 20 px apart.
        int iconsY = top + lines.size() * lineHeight + 1;
        ItemStack hovered = ItemStack.f_41583_;
        for (int i = 0; i < rewards.size(); i++) {
            int ix = x + TEXT_X + 8 + i * 20;
            graphics.m_280480_(rewards.get(i), ix, iconsY);
            graphics.m_280370_(f_96547_, rewards.get(i), ix, iconsY);
            // The pointer must also be inside the text window, so icons scrolled out of the clip
            // show no tooltip.
            if (in(mouseX, mouseY, ix, iconsY, 16, 16) && in(mouseX, mouseY, x + TEXT_X, y + TEXT_Y, TEXT_W, TEXT_H)) {
                hovered = rewards.get(i);
            }
        }
        graphics.m_280618_();

        // simple scrollbar
        if (maxScroll > 0) {
            // Bar length is proportional to the visible share: 120 * 120 / 155 gives 92 px, never
            // less than 10.
            int barH = Math.max(10, TEXT_H * TEXT_H / contentHeight);
            // With the 155 px example, a scroll of 35 puts the bar's bottom on the window's bottom
            // edge.
            int barY = y + TEXT_Y + (TEXT_H - barH) * scroll / maxScroll;
            graphics.m_280509_(x + TEXT_X + TEXT_W - 1, barY, x + TEXT_X + TEXT_W, barY + barH, ink);
        }

        // The tooltip is drawn after clipping ends so it is not cut off at the text window.
        if (!hovered.m_41619_()) {
            graphics.m_280153_(f_96547_, hovered, mouseX, mouseY);
        }

        // accept label
        boolean accept = canAccept();
        // Blue marks an acceptable contract; otherwise the holo red colour is forced fully opaque.
        graphics.m_280056_(f_96547_, "[ " + I18n.m_118938_("gui.garnevex.quest.accept") + " ]",
                x + TEXT_X, y + H - 26,
                accept ? 0xFF5656FF : 0xFF000000 | ClientReferences.Colors.HOLO_RED.getColor(), false);
        // This hit box must stay the same as the one in the click handler, or the tooltip and the
        // click area drift apart.
        if (in(mouseX, mouseY, x + 14, y + H - 28, 68, 12)) {
            graphics.m_280557_(Minecraft.m_91087_().f_91062_,
                    Component.m_237115_("gui.garnevex.quest.accept_tooltip"), mouseX, mouseY);
        }
    }

    private static boolean in(double mx, double my, int x, int y, int w, int h) {
        return mx >= x && mx < x + w && my >= y && my < y + h;
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        MouseButtonEvent event = new MouseButtonEvent(mouseX, mouseY, button);
        int x = (f_96543_ - W) / 2;
        int y = (f_96544_ - H) / 2;
        // The server receives only the hand, so it reads the contract from the player's own stack.
        if (canAccept() && in(event.x(), event.y(), x + 14, y + H - 28, 68, 12)) {
            NetworkHandler.sendToServer(new PacketContractAccept(hand));
            m_7379_();
            return true;
        }
        return super.m_6375_(event.x(), event.y(), event.button());
    }

    @Override
    public boolean m_6050_(double x, double y, double scrollY) {
        // Only the sign of the wheel delta counts: one notch moves one font line, and scrolling up
        // lowers the offset.
        scroll = Math.max(0, scroll - (int) Math.signum(scrollY) * f_96547_.f_92710_);
        return true;
    }
}
