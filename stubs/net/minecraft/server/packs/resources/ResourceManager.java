// Stand-in for Minecraft (net.minecraft): the client's resources. The stand-in has no resource packs: every resource is missing.
package net.minecraft.server.packs.resources;

import java.io.FileNotFoundException;

import net.minecraft.resources.ResourceLocation;

public class ResourceManager {
    /** getResourceOrThrow */
    public Resource m_215593_(ResourceLocation location) throws FileNotFoundException {
        throw new FileNotFoundException(location.toString());
    }
}
