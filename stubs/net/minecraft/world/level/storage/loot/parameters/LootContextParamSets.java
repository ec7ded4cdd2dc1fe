// Stand-in for Minecraft (net.minecraft): the kinds of loot rolls.
package net.minecraft.world.level.storage.loot.parameters;

public class LootContextParamSets {
    /** CHEST */
    public static final LootContextParamSet f_81411_ = new LootContextParamSet();
}
