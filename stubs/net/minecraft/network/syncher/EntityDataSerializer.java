// Stand-in for Minecraft (net.minecraft): the kind of a synced entity value (the stand-in shares entities, so it encodes nothing).
package net.minecraft.network.syncher;

public interface EntityDataSerializer<T> {
}
