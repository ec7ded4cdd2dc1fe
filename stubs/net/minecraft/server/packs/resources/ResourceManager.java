// Stand-in for Minecraft (net.minecraft): the resources of the packs, here the classpath: the client's under assets/, the
// server's data packs under data/.
package net.minecraft.server.packs.resources;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.Map;
import java.util.Optional;
import java.util.TreeMap;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceLocation;

public class ResourceManager {
    private final String root;

    /** root: "assets" or "data" */
    public ResourceManager(String root) {
        this.root = root;
    }

    private static ClassLoader loader() {
        return Thread.currentThread().getContextClassLoader();
    }

    /** getResource */
    public Optional<Resource> m_213713_(ResourceLocation location) {
        URL url = loader().getResource(root + "/" + location.m_135827_() + "/" + location.m_135815_());
        return url == null ? Optional.empty() : Optional.of(url::openStream);
    }

    /** getResourceOrThrow */
    public Resource m_215593_(ResourceLocation location) throws FileNotFoundException {
        return m_213713_(location).orElseThrow(() -> new FileNotFoundException(location.toString()));
    }

    /** open */
    public java.io.InputStream m_215595_(ResourceLocation location) throws IOException {
        return m_215593_(location).m_215507_();
    }

    /**
     * Every resource under root/namespace/directory/ (subfolders too) whose name ends with suffix, by id (the path from
     * directory on), in id order; found in classpath folders and jars, the first one found wins.
     */
    public Map<ResourceLocation, Resource> list(String directory, String suffix) {
        // Entries are sorted by their namespace:path text, while Minecraft's listing is a TreeMap
        // in ResourceLocation's own order, path first, so ids of different namespaces can come out
        // in another order.
        Map<ResourceLocation, Resource> found = new TreeMap<>(java.util.Comparator.comparing(ResourceLocation::toString));
        try {
            for (URL url : Collections.list(loader().getResources(root))) {
                if (url.getProtocol().equals("file")) {
                    Path base = Path.of(url.toURI());
                    try (Stream<Path> files = Files.walk(base)) {
                        for (Path file : (Iterable<Path>) files::iterator)
                            add(found, base.relativize(file).toString().replace('\\', '/'), directory, suffix, file.toUri().toURL());
                    }
                } else if (url.openConnection() instanceof JarURLConnection connection) {
                    connection.setUseCaches(false);
                    try (JarFile jar = connection.getJarFile()) {
                        for (var entry : Collections.list(jar.entries()))
                            if (entry.getName().startsWith(root + "/"))
                                add(found, entry.getName().substring(root.length() + 1), directory, suffix, loader().getResource(entry.getName()));
                    }
                }
            }
        } catch (IOException | java.net.URISyntaxException e) {
            throw new IllegalStateException("Could not list the " + root + " resources", e);
        }
        return found;
    }

    private static void add(Map<ResourceLocation, Resource> found, String name, String directory, String suffix, URL url) {
        int slash = name.indexOf('/');
        if (slash < 0 || !name.endsWith(suffix) || !name.startsWith(directory + "/", slash + 1) || url == null) return;
        // A file name with characters ResourceLocation rejects throws here and ends the whole
        // listing, where Minecraft's packs log such a file and skip it.
        found.putIfAbsent(new ResourceLocation(name.substring(0, slash), name.substring(slash + 1)), url::openStream);
    }
}
