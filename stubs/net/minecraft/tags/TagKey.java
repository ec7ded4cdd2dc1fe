// Stand-in for Minecraft (net.minecraft): a tag of a registry; its members are the ids listed in
// data/<namespace>/tags/<registry path>s/<path>.json on the classpath ("values"; "#ns:tag" includes another tag).
package net.minecraft.tags;

import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;

public record TagKey<T>(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
    /** create */
    public static <T> TagKey<T> m_203882_(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
        return new TagKey<>(registry, location);
    }

    /** Whether the entry with this id is in the tag. */
    public boolean contains(ResourceLocation id) {
        return members(location, new HashSet<>()).contains(id);
    }

    private Set<ResourceLocation> members(ResourceLocation tag, Set<ResourceLocation> seen) {
        Set<ResourceLocation> found = new HashSet<>();
        if (!seen.add(tag)) return found;
        ResourceLocation file = new ResourceLocation(tag.m_135827_(), "tags/" + registry.m_135782_().m_135815_() + "s/" + tag.m_135815_() + ".json");
        Resource resource = new ResourceManager("data").m_213713_(file).orElse(null);
        if (resource == null) return found;
        try (var reader = new InputStreamReader(resource.m_215507_(), StandardCharsets.UTF_8)) {
            for (JsonElement e : JsonParser.parseReader(reader).getAsJsonObject().getAsJsonArray("values")) {
                String value = e.isJsonObject() ? e.getAsJsonObject().get("id").getAsString() : e.getAsString();
                if (value.startsWith("#")) found.addAll(members(new ResourceLocation(value.substring(1)), seen));
                else found.add(new ResourceLocation(value));
            }
        } catch (IOException | RuntimeException e) {
            // an unreadable tag file has no members
        }
        return found;
    }
}
