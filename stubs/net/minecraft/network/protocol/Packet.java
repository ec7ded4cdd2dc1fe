// Stand-in for Minecraft (net.minecraft): a game packet for a listener type.
package net.minecraft.network.protocol;

public interface Packet<T> {}
