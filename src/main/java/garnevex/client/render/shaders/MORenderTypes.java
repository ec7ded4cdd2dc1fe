package garnevex.client.render.shaders;

import net.minecraft.client.renderer.RenderType;

/** Render types of the mod's effects. */
public final class MORenderTypes
{
    private MORenderTypes() {}

    /** Coloured lines for arcs and rings; drawn with the game's line type (RenderType.lines). */
    public static final RenderType LINES_ADDITIVE = RenderType.m_110504_();
}
