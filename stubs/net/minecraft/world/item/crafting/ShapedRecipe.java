// Stand-in for Minecraft (net.minecraft): a crafting recipe with a fixed pattern.
package net.minecraft.world.item.crafting;

import net.minecraft.core.NonNullList;
import net.minecraft.core.RegistryAccess;
import net.minecraft.world.item.ItemStack;

/**
 * Holds only size, cells and result; Minecraft's ShapedRecipe also matches a grid, mirrored
 * patterns included.
 */
public class ShapedRecipe implements CraftingRecipe {
    private final int width, height;
    private final NonNullList<Ingredient> ingredients;
    private final ItemStack result;

    public ShapedRecipe(int width, int height, NonNullList<Ingredient> ingredients, ItemStack result) {
        this.width = width;
        this.height = height;
        this.ingredients = ingredients;
        this.result = result;
    }

    /** getWidth */
    public int m_44220_() {
        return width;
    }

    /** getHeight */
    public int m_44221_() {
        return height;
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
