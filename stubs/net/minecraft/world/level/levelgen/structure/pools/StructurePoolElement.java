// Stand-in for Minecraft (net.minecraft): one piece a jigsaw structure may place from a pool: a structure template by id
// (no structure is built in the stand-in).
package net.minecraft.world.level.levelgen.structure.pools;

import java.util.function.Function;

public class StructurePoolElement {
    private final String template;
    private final StructureTemplatePool.Projection projection;

    private StructurePoolElement(String template, StructureTemplatePool.Projection projection) {
        this.template = template;
        this.projection = projection;
    }

    /** legacy: an element placing the template by id, given how it meets the terrain */
    public static Function<StructureTemplatePool.Projection, StructurePoolElement> m_210526_(String template) {
        return projection -> new StructurePoolElement(template, projection);
    }

    @Override
    public String toString() {
        return "Legacy[" + template + ", " + projection + "]";
    }
}
