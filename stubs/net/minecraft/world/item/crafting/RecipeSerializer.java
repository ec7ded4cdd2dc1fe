// Stand-in for Minecraft (net.minecraft): what reads and writes one kind of recipe (a type only here).
package net.minecraft.world.item.crafting;

public interface RecipeSerializer<T extends Recipe<?>> {}
