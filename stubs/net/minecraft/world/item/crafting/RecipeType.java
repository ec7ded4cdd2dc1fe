// Stand-in for Minecraft (net.minecraft): a kind of recipe.
package net.minecraft.world.item.crafting;

public final class RecipeType<T extends Recipe<?>> {
    /** CRAFTING */
    public static final RecipeType<CraftingRecipe> f_44107_ = new RecipeType<>("crafting");

    private final String id;

    private RecipeType(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return id;
    }
}
