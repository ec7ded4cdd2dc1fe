// Stand-in for Minecraft (net.minecraft): a crafting recipe in any arrangement.
package net.minecraft.world.item.crafting;

import net.minecraft.core.NonNullList;
import net.minecraft.core.RegistryAccess;
import net.minecraft.world.item.ItemStack;

/**
 * Has no matches, unlike Minecraft's, which accepts any arrangement of the listed ingredients.
 */
public class ShapelessRecipe implements CraftingRecipe {
    private final NonNullList<Ingredient> ingredients;
    private final ItemStack result;

    public ShapelessRecipe(NonNullList<Ingredient> ingredients, ItemStack result) {
        this.ingredients = ingredients;
        this.result = result;
    }

    @Override
    public NonNullList<Ingredient> m_7527_() {
        return ingredients;
    }

    @Override
    public ItemStack m_8043_(RegistryAccess registries) {
        return result;
    }
}
