// Stand-in for Minecraft (net.minecraft): a crafting-table recipe.
package net.minecraft.world.item.crafting;

import net.minecraft.world.inventory.CraftingContainer;

public interface CraftingRecipe extends Recipe<CraftingContainer> {}
