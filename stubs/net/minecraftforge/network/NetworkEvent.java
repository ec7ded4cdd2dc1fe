// Stand-in for Forge: network events; Context is what a packet handler is given.
package net.minecraftforge.network;

import net.minecraft.server.level.ServerPlayer;

public class NetworkEvent {
    public static class Context {
        private final NetworkDirection direction;
        private final ServerPlayer sender;
        private boolean packetHandled;

        public Context(NetworkDirection direction, ServerPlayer sender) {
            this.direction = direction;
            this.sender = sender;
        }

        /** Handlers already run on the receiving side's main thread, so the work runs at once. */
        public void enqueueWork(Runnable work) {
            work.run();
        }

        /** The player who sent the packet; null on the client. */
        public ServerPlayer getSender() {
            return sender;
        }

        public NetworkDirection getDirection() {
            return direction;
        }

        public void setPacketHandled(boolean handled) {
            packetHandled = handled;
        }
    }
}
