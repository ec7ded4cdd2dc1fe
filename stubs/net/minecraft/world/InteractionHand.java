// Stand-in for Minecraft (net.minecraft): a hand.
package net.minecraft.world;

public enum InteractionHand {
    MAIN_HAND, OFF_HAND
}
