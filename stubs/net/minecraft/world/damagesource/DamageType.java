// Stand-in for Minecraft (net.minecraft): a kind of damage, read from the data files.
package net.minecraft.world.damagesource;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Iterator;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;

public record DamageType(String msgId, float exhaustion) {
    /** The damage types of the data files, data/<namespace>/damage_type/<path>.json ({"message_id", "exhaustion"}), each read
     * when first asked for. */
    public static final Registry<DamageType> REGISTRY = new Registry<>() {
        private final Map<ResourceLocation, DamageType> read = new LinkedHashMap<>();

        public ResourceKey<? extends Registry<DamageType>> key() {
            return Registries.f_268580_;
        }

        public synchronized DamageType m_7745_(ResourceLocation id) {
            if (read.containsKey(id)) return read.get(id);
            Resource resource = new ResourceManager("data").m_213713_(new ResourceLocation(id.m_135827_(), "damage_type/" + id.m_135815_() + ".json")).orElse(null);
            DamageType type = null;
            if (resource != null) try (var reader = new InputStreamReader(resource.m_215507_(), StandardCharsets.UTF_8)) {
                JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
                // Reads only message_id and exhaustion, while Minecraft's damage type also holds
                // scaling, effects and a death message type.
                type = new DamageType(json.get("message_id").getAsString(), json.get("exhaustion").getAsFloat());
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            read.put(id, type);
            return type;
        }

        public synchronized ResourceLocation m_7981_(DamageType value) {
            return read.entrySet().stream().filter(e -> e.getValue() == value).map(Map.Entry::getKey).findFirst().orElse(null);
        }

        // Only the types looked up so far, unlike Minecraft's registry, which holds every type
        // loaded from the data packs.
        public Iterator<DamageType> iterator() {
            return read.values().iterator();
        }
    };
}
