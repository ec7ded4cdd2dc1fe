// Stand-in for Minecraft (net.minecraft): a player on the server.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;

public class ServerPlayer extends net.minecraft.world.entity.player.Player {
    private final MinecraftServer server;
    /** The client this player plays on (it gets the player's packets and messages), or null. */
    public Minecraft client;

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
        super(level, profile);
        this.server = server;
    }

    /** sendSystemMessage: shown in the client's chat */
    @Override
    public void m_213846_(Component message) {
        if (client != null) client.chat.add(message);
    }

    /** The source for commands this player runs: permission 4 for operators, else 0. */
    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(server, this, server.m_6846_().isOp(m_20148_()) ? 4 : 0);
    }
}
