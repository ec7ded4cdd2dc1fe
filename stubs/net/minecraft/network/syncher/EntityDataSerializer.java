// Stand-in for Minecraft (net.minecraft): how a synced entity value is sent (the stand-in shares entities, so it only names the type).
package net.minecraft.network.syncher;

public interface EntityDataSerializer<T> {}
