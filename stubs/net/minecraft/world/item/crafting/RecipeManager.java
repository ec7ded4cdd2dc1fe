// Stand-in for Minecraft (net.minecraft): the recipes of a world, by type, loaded from data/<namespace>/recipes/*.json
// (vanilla shaped and shapeless crafting recipes whose ingredients name items).
package net.minecraft.world.item.crafting;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import net.minecraft.core.NonNullList;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraft.util.profiling.ProfilerFiller;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class RecipeManager extends SimpleJsonResourceReloadListener {
    private final Map<RecipeType<?>, List<Recipe<?>>> byType = new HashMap<>();

    public RecipeManager() {
        super(new Gson(), "recipes");
    }

    /** getAllRecipesFor */
    @SuppressWarnings("unchecked")
    public <C extends Container, T extends Recipe<C>> List<T> m_44013_(RecipeType<T> type) {
        return new ArrayList<>((List<T>) (List<?>) byType.getOrDefault(type, List.of()));
    }

    /** apply: the crafting recipes; other types, and files that do not read, are left out */
    @Override
    protected void m_5787_(Map<ResourceLocation, JsonElement> files, ResourceManager manager, ProfilerFiller profiler) {
        byType.clear();
        files.forEach((id, json) -> {
            try {
                Recipe<?> recipe = crafting(json.getAsJsonObject());
                if (recipe != null) byType.computeIfAbsent(RecipeType.f_44107_, t -> new ArrayList<>()).add(recipe);
            } catch (RuntimeException e) {
                System.err.println("Couldn't read recipe " + id + ": " + e);
            }
        });
    }

    private static Recipe<?> crafting(JsonObject json) {
        ItemStack result = stack(json.getAsJsonObject("result"));
        switch (json.get("type").getAsString()) {
            case "minecraft:crafting_shaped" -> {
                List<String> rows = new ArrayList<>();
                json.getAsJsonArray("pattern").forEach(row -> rows.add(row.getAsString()));
                // Rows are not checked to be of equal width, and blank edge rows and columns are
                // kept; Minecraft rejects uneven rows and trims blank edges.
                int width = rows.get(0).length();
                NonNullList<Ingredient> ingredients = NonNullList.m_122780_(width * rows.size(), new Ingredient());
                JsonObject key = json.getAsJsonObject("key");
                for (int y = 0; y < rows.size(); y++)
                    for (int x = 0; x < width; x++) {
                        String symbol = rows.get(y).substring(x, x + 1);
                        // a space is an empty cell
                        if (!symbol.equals(" ")) ingredients.set(x + y * width, ingredient(key.get(symbol)));
                    }
                return new ShapedRecipe(width, rows.size(), ingredients, result);
            }
            case "minecraft:crafting_shapeless" -> {
                NonNullList<Ingredient> ingredients = NonNullList.m_122779_();
                // Any number of ingredients is accepted, while Minecraft rejects a shapeless
                // recipe with none or more than nine.
                json.getAsJsonArray("ingredients").forEach(e -> ingredients.add(ingredient(e)));
                return new ShapelessRecipe(ingredients, result);
            }
            default -> {
                return null;
            }
        }
    }

    /** {"item": id}, or a list of them (a "tag" has no items here) */
    private static Ingredient ingredient(JsonElement json) {
        List<ItemStack> stacks = new ArrayList<>();
        for (JsonElement e : json.isJsonArray() ? json.getAsJsonArray() : List.of(json))
            if (e.getAsJsonObject().has("item")) stacks.add(stack(e.getAsJsonObject()));
        return new Ingredient(stacks.toArray(ItemStack[]::new));
    }

    private static ItemStack stack(JsonObject json) {
        ResourceLocation id = new ResourceLocation(json.get("item").getAsString());
        int count = json.has("count") ? json.get("count").getAsInt() : 1;
        return new ItemStack(BuiltInRegistries.f_257033_.m_6612_(id).orElseThrow(() -> new IllegalArgumentException("Unknown item " + id)), count);
    }
}
