// Stand-in for Minecraft (net.minecraft): the client's handler of game packets.
package net.minecraft.network.protocol.game;

public interface ClientGamePacketListener {}
