// Stand-in for Minecraft (net.minecraft): what the client's player does that goes to the server.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;

public class MultiPlayerGameMode {
    private final Minecraft minecraft;

    public MultiPlayerGameMode(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    /** handleInventoryButtonClick: the open menu's button goes to the server's menu, which then updates the client */
    public void m_105208_(int containerId, int buttonId) {
        ServerPlayer server = minecraft.serverPlayer;
        if (server == null || server.f_36096_.f_38840_ != containerId) return;
        server.f_36096_.m_6366_(server, buttonId);
        server.syncToClient();
    }
}
