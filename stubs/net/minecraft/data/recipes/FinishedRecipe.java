// Stand-in for Minecraft (net.minecraft): a recipe the data generator writes out as JSON.
package net.minecraft.data.recipes;

import com.google.gson.JsonObject;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.RecipeSerializer;

public interface FinishedRecipe {
    /** serializeRecipeData: the recipe's own members */
    void m_7917_(JsonObject json);

    /** getId */
    ResourceLocation m_6445_();

    /** getType: the serializer whose id is the recipe's "type" */
    RecipeSerializer<?> m_6637_();

    /** serializeAdvancement: null for none */
    JsonObject m_5860_();

    /** getAdvancementId: null for none */
    ResourceLocation m_6448_();
}
