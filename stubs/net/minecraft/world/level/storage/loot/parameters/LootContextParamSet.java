// Stand-in for Minecraft (net.minecraft): the kind of a loot roll (chest, block, ...).
package net.minecraft.world.level.storage.loot.parameters;

public class LootContextParamSet {}
