/*
 * Carries a dialog from server to client: an entity id, one spoken line, the selectable options
 * and a list of shot strings. encode writes these fields in a fixed order, with a count before
 * each list, and decode must read them back in exactly that order or every later field is misread.
 * handle then queues ScreenDialog.show with the decoded values. close() builds the same packet
 * with entity id -1 and no options or shots.
 */
package garnevex.core.packet.type.clientbound.dialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import garnevex.client.screen.ScreenDialog;
import garnevex.core.packet.PacketContext;
import garnevex.core.packet.type.AbstractOverdrivePacket;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;

/**
 * Server → client: show the dialog screen for the entity with the given id.
 */
public class PacketDialogShow extends AbstractOverdrivePacket<PacketDialogShow> {

    private final int entityId;
    private final Component line;
    private final List<Option> options;
    private final List<String> shots;

    /**
     * One dialog choice, sent as text, then the interact flag, then the icon string.
     */
    public record Option(Component text, boolean canInteract, String icon) {
    }

    public PacketDialogShow(int entityId, Component line, List<Option> options, List<String> shots) {
        this.entityId = entityId;
        this.line = line;
        this.options = options;
        this.shots = shots;
    }

    /** Sentinel meaning "close the screen". */
    public static PacketDialogShow close() {
        // Entity id -1 marks the close case; with both lists empty, encode writes 0 for each
        // count.
        return new PacketDialogShow(-1, Component.m_237119_(), List.of(), List.of());
    }

    @Override
    public void encode(FriendlyByteBuf buf) {
        buf.m_130130_(entityId);
        buf.m_130083_(line);
        // The option count comes first so that decode knows how many text/flag/icon triples to
        // read.
        buf.m_130130_(options.size());
        for (Option option : options) {
            buf.m_130083_(option.text());
            buf.writeBoolean(option.canInteract());
            buf.m_130070_(option.icon());
        }
        buf.m_130130_(shots.size());
        shots.forEach(buf::m_130070_);
    }

    public static PacketDialogShow decode(FriendlyByteBuf buf) {
        final int entityId = buf.m_130242_();
        final Component line = buf.m_130238_();
        final int count = buf.m_130242_();
        // The count sizes the list up front; a negative count read from a bad buffer would make
        // the ArrayList constructor throw.
        final List<Option> options = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            // Java evaluates constructor arguments left to right, so text, flag and icon are read
            // in the order encode wrote them.
            options.add(new Option(buf.m_130238_(), buf.readBoolean(), buf.m_130277_()));
        }
        final int shotCount = buf.m_130242_();
        final List<String> shots = new ArrayList<>(shotCount);
        for (int i = 0; i < shotCount; i++) {
            shots.add(buf.m_130277_());
        }
        return new PacketDialogShow(entityId, line, options, shots);
    }

    @Override
    public boolean handle(Supplier<PacketContext> ctx) {
        // ScreenDialog.show runs inside the task given to the context's enqueueWork rather than
        // directly in handle; returning true reports the packet as handled.
        ctx.get().enqueueWork(() -> ScreenDialog.show(entityId, line, options, shots));
        return true;
    }

}
