package garnevex.client.render.shaders;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

/** Render types of the mod's effects. */
public final class MORenderTypes
{
    private MORenderTypes() {}

    /** Coloured lines for arcs and rings; drawn with the game's line type (RenderType.lines). */
    public static final RenderType LINES_ADDITIVE = RenderType.m_110504_();

    /** Coloured lines for the rift field; the game's line type as well. */
    public static final RenderType LINES_BLENDED = RenderType.m_110504_();

    /** Textured, coloured hologram quads; drawn with the game's translucent entity type (RenderType.entityTranslucent). */
    public static RenderType hologram(ResourceLocation texture)
    {
        return RenderType.m_110473_(texture);
    }

    /** Holograms whose back faces are not drawn; the same type here. */
    public static RenderType hologramCulled(ResourceLocation texture)
    {
        return RenderType.m_110473_(texture);
    }

    /** Holograms that fog does not fade; the same type here. */
    public static RenderType hologramNoFog(ResourceLocation texture)
    {
        return RenderType.m_110473_(texture);
    }
}
