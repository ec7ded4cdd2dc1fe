// Stand-in for Minecraft (net.minecraft): helpers that suggest the candidates starting with the typed text.
package net.minecraft.commands;

import java.util.concurrent.CompletableFuture;

import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import net.minecraft.resources.ResourceLocation;

public interface SharedSuggestionProvider {
    /** suggest(strings) */
    static CompletableFuture<Suggestions> m_82970_(Iterable<String> candidates, SuggestionsBuilder builder) {
        for (String s : candidates) if (s.startsWith(builder.getRemaining())) builder.suggest(s);
        return builder.buildFuture();
    }

    /** suggestResource: matches the full id or the path alone */
    static CompletableFuture<Suggestions> m_82926_(Iterable<ResourceLocation> candidates, SuggestionsBuilder builder) {
        for (ResourceLocation id : candidates)
            if (id.toString().startsWith(builder.getRemaining()) || id.m_135815_().startsWith(builder.getRemaining())) builder.suggest(id.toString());
        return builder.buildFuture();
    }
}
