// Stand-in for Minecraft (net.minecraft): a resource of a pack.
package net.minecraft.server.packs.resources;

import java.io.IOException;
import java.io.InputStream;

public interface Resource {
    /** open */
    InputStream m_215507_() throws IOException;
}
