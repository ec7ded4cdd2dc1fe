/*
 * Gives client code the recipes of one type from the loaded level without touching the level
 * itself.
 */
package garnevex.client;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.world.Container;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeType;

/** Client-side recipe lookup; empty while no level is loaded. */
public final class ClientRecipes {
    private ClientRecipes() { }

    public static <C extends Container, T extends Recipe<C>> List<T> byType(RecipeType<T> type) {
        Minecraft mc = Minecraft.m_91087_();
        // With no level there is nothing to query, and List.of() is immutable, so callers must not
        // add to the empty result.
        if (mc.f_91073_ == null) {
            return List.of();
        }
        return mc.f_91073_.m_7465_().m_44013_(type);
    }
}
