/*
 * Shows one NPC conversation at a time. show() takes each server dialog packet and does one of
 * three things: closes the open dialog, refreshes it in place when the entity id matches, or opens
 * a fresh screen. The screen draws the NPC line and its options and counts delay down on every
 * tick. A left click on a usable option is answered by sending that option's index to the server.
 * Any close started on the client, including the partner entity disappearing, sends index -1, but
 * a close requested by the server sends nothing back. HideHud cancels overlay and hand rendering
 * for as long as any ScreenDialog is the current screen.
 */
package garnevex.client.screen;

import java.util.ArrayList;
import java.util.List;

import garnevex.client.ClientReferences;
import garnevex.core.compat.GuiDraw;
import garnevex.core.compat.input.MouseButtonEvent;
import garnevex.core.packet.NetworkHandler;
import garnevex.core.packet.type.clientbound.dialog.PacketDialogShow;
import garnevex.core.packet.type.serverbound.dialog.PacketDialogChoose;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.event.RenderHandEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * NPC dialog screen, opened and updated from a
 * {@link garnevex.core.packet.type.clientbound.dialog.PacketDialogShow}.
 * <p>
 * Shows the server-sent NPC line and selectable options between letterbox bars, using
 * {@link ClientReferences.Colors#HOLO} for usable and {@link ClientReferences.Colors#HOLO_RED}
 * for unusable options. {@link #npcId()} is the conversation partner and {@link #shot()}
 * the camera shot chosen for it.
 */
public class ScreenDialog extends Screen {
    private static final ResourceLocation SEPARATOR = new ResourceLocation("garnevex",
            "textures/gui/misc/dialog_separator.png");

    /** Ticks to wait before an option is selectable. */
    private static final int INTERACTION_DELAY = 10;

    /**
     * Fixed for the screen's life; show() compares it to decide between updating this screen and
     * replacing it.
     */
    private final int entityId;
    private Component line;
    private List<PacketDialogShow.Option> options;
    /**
     * Counts down once per tick in m_86600_, and clicks are ignored until it reaches 0. It
     * restarts at INTERACTION_DELAY after each accepted choice and each update, so for 10 ticks
     * after either no option can be picked.
     */
    private int delay = INTERACTION_DELAY;
    /** Set when the server sends the close sentinel, so a programmatic close doesn't echo back. */
    private boolean closedByServer;
    /** The camera shot picked at random from the server's list on each open or update. */
    private String shot = "wide_normal";

    private ScreenDialog(int entityId, Component line, List<PacketDialogShow.Option> options) {
        super(Component.m_237119_());
        this.entityId = entityId;
        this.line = line;
        this.options = options;
    }

    /** Open or update from a server {@link garnevex.core.packet.type.clientbound.dialog.PacketDialogShow}. */
    public static void show(int entityId, Component line, List<PacketDialogShow.Option> options, List<String> shots) {
        Minecraft mc = Minecraft.m_91087_();
        // Any negative id is the close sentinel; it closes a dialog only if one is open, and
        // otherwise does nothing.
        if (entityId < 0) { // server asked to close
            if (mc.f_91080_ instanceof ScreenDialog dialog) {
                // Set before m_7379_ so the override skips sending PacketDialogChoose(-1) back to
                // the server.
                dialog.closedByServer = true;
                dialog.m_7379_();
            }
            return;
        }
        // For the same partner the screen is kept: it gets the new line and options, a re-rolled
        // shot and a restarted delay. Any other case, including an open dialog with a different
        // entity, builds a new screen.
        if (mc.f_91080_ instanceof ScreenDialog dialog && dialog.entityId == entityId) {
            dialog.line = line;
            dialog.options = options;
            dialog.delay = INTERACTION_DELAY;
            dialog.shot = pick(shots);
        } else {
            ScreenDialog screen = new ScreenDialog(entityId, line, options);
            screen.shot = pick(shots);
            mc.m_91152_(screen);
        }
    }

    private static String pick(List<String> shots) {
        // Math.random() is below 1, so the index always falls within 0..size-1; for example, 3
        // shots and 0.7 give index 2. An empty list falls back to "wide_normal".
        return shots.isEmpty() ? "wide_normal" : shots.get((int) (Math.random() * shots.size()));
    }

    /** Entity id of the conversation partner. */
    public int npcId() {
        return entityId;
    }

    /** The currently chosen camera shot for this conversation. */
    public String shot() {
        return shot;
    }

    @Override
    public boolean m_7043_() {
        return false;
    }

    @Override
    public void m_86600_() {
        super.m_86600_();
        if (delay > 0) delay--;
        // Closes as soon as there is no f_91073_ or m_6815_ finds no entity for entityId. This
        // goes through m_7379_ with closedByServer false, so the server is sent -1.
        if (f_96541_.f_91073_ == null || f_96541_.f_91073_.m_6815_(entityId) == null)
            m_7379_();
    }

    @Override
    public void m_7379_() {
        // -1 is the "closed" choice; it is sent for every close started on the client but not for
        // one requested by the server.
        if (!closedByServer)
            NetworkHandler.sendToServer(new PacketDialogChoose(-1)); // notify server
        super.m_7379_();
    }

    public void renderBackground(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks) {
        // Letterbox: black bars one eighth of the height at top and bottom, plus a translucent
        // band 128 tall resting on the bottom bar. For example, height 240 gives bars at 0..30 and
        // 210..240 and the band at 82..210.
        int coverHeight = f_96544_ / 8;
        graphics.m_280509_(0, 0, f_96543_, coverHeight, 0xFF000000);
        graphics.m_280509_(0, f_96544_ - coverHeight, f_96543_, f_96544_, 0xFF000000);
        graphics.m_280509_(0, f_96544_ - coverHeight - 128, f_96543_, f_96544_ - coverHeight, 0x66000000);
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks) {
        renderBackground(graphics, mouseX, mouseY, partialTicks);
        super.m_88315_(graphics, mouseX, mouseY, partialTicks);

        int coverHeight = f_96544_ / 8;
        int color = 0xFF000000 | ClientReferences.Colors.HOLO.getColor();

        List<FormattedCharSequence> lines = new ArrayList<>();
        // "<br>" forces a line break; each piece is then wrapped to a third of the width, so one
        // piece can yield several lines.
        for (String s : line.getString().split("<br>")) {
            lines.addAll(f_96547_.m_92923_(FormattedText.m_130775_(s), f_96543_ / 3));
        }
        // Centres the text block vertically on a point 64 above the bottom bar; for example, 3
        // lines of 9 px subtract 13 (27/2 in integer division).
        int offset = f_96544_ - coverHeight - 64 - (lines.size() * f_96547_.f_92710_) / 2;
        for (int i = 0; i < lines.size(); i++) {
            FormattedCharSequence l = lines.get(i);
            // Right-aligned: each line ends 16 px left of the horizontal centre, mirroring the
            // options that start 26 px right of it.
            graphics.m_280649_(f_96547_, l, f_96543_ / 2 - f_96547_.m_92724_(l) - 16,
                    offset + f_96547_.f_92710_ * i, color, false);
        }

        // The same colour at half brightness, with alpha forced back to opaque because half()
        // drops it.
        int separatorColor = 0xFF000000 | half(ClientReferences.Colors.HOLO.getColor());
        // 11 px wide and placed at centre-5 so it straddles the middle, and 128 tall to match the
        // translucent band.
        GuiDraw.blit(graphics, SEPARATOR, f_96543_ / 2 - 5, f_96544_ - coverHeight - 128, 0, 0,
                11, 128, 11, 128, 11, 128, separatorColor);

        for (int i = 0; i < options.size(); i++) {
            PacketDialogShow.Option option = options.get(i);
            // Must match the x used by the click test in m_6375_, or hovering and clicking would
            // land on different rows.
            int x = f_96543_ / 2 + 26;
            int y = optionY(i);
            int w = f_96547_.m_92852_(option.text());
            int red = 0xFF000000 | ClientReferences.Colors.HOLO_RED.getColor();
            // An empty icon name draws no icon. Otherwise the name selects a PNG under
            // textures/gui/quest, tinted red when the option can't be used.
            if (!option.icon().isEmpty()) {
                ResourceLocation icon = new ResourceLocation("garnevex",
                        "textures/gui/quest/" + option.icon() + ".png");
                GuiDraw.blit(graphics, icon, x - 16, y - 2, 0, 0, 12, 12, 16, 16, 16, 16,
                        option.canInteract() ? color : red);
            }
            // A hovered row gets a dark box, a 2 px bar at its right edge, and its text shifted 2
            // px and drawn white. Unusable options stay red whether hovered or not.
            if (over(mouseX, mouseY, x, y, w)) {
                graphics.m_280509_(x - 2, y - 4, x + w + 8, y + f_96547_.f_92710_ + 4, 0x66000000);
                graphics.m_280509_(x + w + 8, y - 4, x + w + 10, y + f_96547_.f_92710_ + 4,
                        option.canInteract() ? 0x99FFFFFF : red);
                graphics.m_280614_(f_96547_, option.text(), x + 2, y, option.canInteract() ? 0xFFFFFFFF : red, false);
            } else {
                graphics.m_280614_(f_96547_, option.text(), x, y, option.canInteract() ? color : red, false);
            }
        }
    }

    private int optionY(int i) {
        // Rows are 18 px apart and centred on a point 60 above the bottom bar. For example, height
        // 240 and 3 options give 240-30-60-27 = 123, so the rows sit at 123, 141 and 159.
        return f_96544_ - f_96544_ / 8 - 60 + 18 * i - (options.size() * 18) / 2;
    }

    private boolean over(double mouseX, double mouseY, int x, int y, int w) {
        // Left and top edges are exclusive and right and bottom edges inclusive, so a pointer
        // exactly at x or y does not count.
        return mouseX > x && mouseX <= x + w && mouseY > y && mouseY <= y + f_96547_.f_92710_;
    }

    private static int half(int c) {
        // Halves red, green and blue separately and leaves alpha at 0; for example, 0x33CCFF
        // becomes 0x19667F.
        return (((c >> 16) & 0xFF) / 2) << 16 | (((c >> 8) & 0xFF) / 2) << 8 | (c & 0xFF) / 2;
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        MouseButtonEvent event = new MouseButtonEvent(mouseX, mouseY, button);
        // Only button 0 picks, and only once the delay has run out; anything else falls through to
        // super.
        if (event.button() == 0 && delay <= 0) {
            for (int i = 0; i < options.size(); i++) {
                PacketDialogShow.Option option = options.get(i);
                // The first usable option under the pointer wins, and unusable options are skipped
                // even when hovered. The index sent is the option's position in the current list.
                if (option.canInteract() && over(event.x(), event.y(), f_96543_ / 2 + 26, optionY(i),
                        f_96547_.m_92852_(option.text()))) {
                    // Restarting the delay blocks further picks for 10 ticks, and an update from
                    // show() restarts it again.
                    delay = INTERACTION_DELAY;
                    NetworkHandler.sendToServer(new PacketDialogChoose(i));
                    return true;
                }
            }
        }
        return super.m_6375_(event.x(), event.y(), event.button());
    }

    /** Hide the player's HUD and held item for the whole conversation. */
    @Mod.EventBusSubscriber(modid = "garnevex", value = Dist.CLIENT)
    public static final class HideHud {
        private HideHud() {
        }

        private static boolean talking() {
            // True for any ScreenDialog as the current screen, not just one for a particular NPC.
            return Minecraft.m_91087_().f_91080_ instanceof ScreenDialog;
        }

        @SubscribeEvent
        public static void layer(RenderGuiOverlayEvent.Pre event) {
            // Cancels the Pre event of every overlay layer it is fired for, rather than of
            // selected layers.
            if (talking())
                event.setCanceled(true);
        }

        @SubscribeEvent
        public static void hand(RenderHandEvent event) {
            if (talking())
                event.setCanceled(true);
        }
    }
}
