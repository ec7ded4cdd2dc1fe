// Stand-in for Minecraft (net.minecraft): a recipe.
package net.minecraft.world.item.crafting;

import net.minecraft.core.NonNullList;
import net.minecraft.core.RegistryAccess;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

/**
 * No matches or assemble here, unlike Minecraft's Recipe.
 */
public interface Recipe<C extends Container> {
    /** getResultItem */
    ItemStack m_8043_(RegistryAccess registries);

    /** getIngredients */
    default NonNullList<Ingredient> m_7527_() {
        return NonNullList.m_122779_();
    }
}
