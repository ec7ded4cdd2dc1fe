// Stand-in for Minecraft (net.minecraft): the server's loot tables, read from data/<namespace>/loot_tables/<path>.json
// on the classpath when first asked for.
package net.minecraft.world.level.storage.loot;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.JsonParser;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;

public class LootDataManager {
    private final Map<ResourceLocation, LootTable> tables = new HashMap<>();

    /** getLootTable: EMPTY when there is no such table */
    public LootTable m_278676_(ResourceLocation id) {
        return tables.computeIfAbsent(id, key -> new ResourceManager("data")
                .m_213713_(new ResourceLocation(key.m_135827_(), "loot_tables/" + key.m_135815_() + ".json")).map(resource -> {
                    try (Reader reader = new InputStreamReader(resource.m_215507_(), StandardCharsets.UTF_8)) {
                        return new LootTable(JsonParser.parseReader(reader).getAsJsonObject().getAsJsonArray("pools"));
                    } catch (IOException e) {
                        throw new UncheckedIOException(e);
                    }
                }).orElse(LootTable.f_79105_));
    }
}
