// Stand-in for Minecraft (net.minecraft): loads every JSON file of one folder of the data packs.
package net.minecraft.server.packs.resources;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.profiling.ProfilerFiller;

public abstract class SimpleJsonResourceReloadListener implements PreparableReloadListener {
    private final Gson gson;
    private final String directory;

    public SimpleJsonResourceReloadListener(Gson gson, String directory) {
        this.gson = gson;
        this.directory = directory;
    }

    /** apply: the parsed files, by namespace:path without the folder and ".json" */
    protected abstract void m_5787_(Map<ResourceLocation, JsonElement> files, ResourceManager manager, ProfilerFiller profiler);

    /** Reads data/<namespace>/<directory>/**.json; a file that does not parse is left out. */
    @Override
    public void load(ResourceManager manager) {
        Map<ResourceLocation, JsonElement> files = new LinkedHashMap<>();
        manager.list(directory, ".json").forEach((id, resource) -> {
            String path = id.m_135815_();
            ResourceLocation key = new ResourceLocation(id.m_135827_(), path.substring(directory.length() + 1, path.length() - 5));
            try (Reader reader = new InputStreamReader(resource.m_215507_(), StandardCharsets.UTF_8)) {
                files.put(key, gson.fromJson(reader, JsonElement.class));
            } catch (IOException | JsonParseException e) {
                System.err.println("Couldn't parse data file " + key + " from " + id + ": " + e);
            }
        });
        m_5787_(files, manager, new ProfilerFiller() {});
    }
}
