// Stand-in for Minecraft (net.minecraft): the recipes of a world, by type. No recipe data is loaded yet, so every type is empty.
package net.minecraft.world.item.crafting;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.Container;

public class RecipeManager {
    private final Map<RecipeType<?>, List<Recipe<?>>> byType = new HashMap<>();

    /** getAllRecipesFor */
    @SuppressWarnings("unchecked")
    public <C extends Container, T extends Recipe<C>> List<T> m_44013_(RecipeType<T> type) {
        return new ArrayList<>((List<T>) (List<?>) byType.getOrDefault(type, List.of()));
    }
}
