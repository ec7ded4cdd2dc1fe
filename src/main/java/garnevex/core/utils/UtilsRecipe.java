/*
 * Static helpers that give readable names to ingredient and recipe lookups. The Level overload of
 * recipes takes the level's recipe manager and hands it to the RecipeManager overload, so both
 * overloads give the same list for the same level.
 */
package garnevex.core.utils;

import java.util.List;

import net.minecraft.tags.TagKey;
import net.minecraft.world.Container;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;

public final class UtilsRecipe {
    private UtilsRecipe() {
    }

    /**
     * Returns the ingredient's item stacks as an array, as the ingredient supplies them.
     */
    public static ItemStack[] stacks(Ingredient ingredient) {
        return ingredient.m_43908_();
    }

    public static Ingredient ofTag(TagKey<Item> tag) {
        return Ingredient.m_204132_(tag);
    }

    public static <C extends Container, T extends Recipe<C>> List<T> recipes(Level level,
                                                                             RecipeType<T> type) {
        // A null level gives List.of(), which is immutable, so callers must not add to the result.
        return level == null ? List.of() : recipes(level.m_7465_(), type);
    }

    public static <C extends Container, T extends Recipe<C>> List<T> recipes(
            RecipeManager manager, RecipeType<T> type) {
        return manager.m_44013_(type);
    }
}
