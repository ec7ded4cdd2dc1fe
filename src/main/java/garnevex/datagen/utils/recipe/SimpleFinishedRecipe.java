/*
 * Lets datagen emit a recipe without a dedicated builder: the record supplies the id and
 * serializer, and the caller's writer fills the JSON body. result builds an output object that a
 * writer can embed.
 */
package garnevex.datagen.utils.recipe;

import com.google.gson.JsonObject;

import java.util.function.Consumer;

import javax.annotation.Nullable;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.data.recipes.FinishedRecipe;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.crafting.RecipeSerializer;

/**
 * Lightweight FinishedRecipe for datagen.
 * Carries a {@link RecipeSerializer} and writes the JSON via {@code writer}.
 */
public record SimpleFinishedRecipe(ResourceLocation id,
                                   RecipeSerializer<?> serializer,
                                   Consumer<JsonObject> writer) implements FinishedRecipe {

    @Override
    public void m_7917_(JsonObject json) {
        writer.accept(json);
    }

    @Override
    public ResourceLocation m_6445_() {
        return id;
    }

    @Override
    public RecipeSerializer<?> m_6637_() {
        return serializer;
    }

    /**
     * Both advancement methods return null, so the recipe has no advancement JSON and no
     * advancement id.
     */
    @Nullable
    @Override
    public JsonObject m_5860_() {
        return null;
    }

    @Nullable
    @Override
    public ResourceLocation m_6448_() {
        return null;
    }

    public static JsonObject result(Item item, int count) {
        JsonObject json = new JsonObject();
        json.addProperty("item", BuiltInRegistries.f_257033_.m_7981_(item).toString());
        // count is written only above 1, so result(item, 1) gives just {"item": id}; zero or
        // negative counts are left out as well.
        if (count > 1) {
            json.addProperty("count", count);
        }
        return json;
    }
}
