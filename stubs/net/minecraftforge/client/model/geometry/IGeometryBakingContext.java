// Stand-in for Forge: what a custom geometry reads of the model JSON it is baked for.
package net.minecraftforge.client.model.geometry;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.RenderTypeGroup;

public interface IGeometryBakingContext {
    /** The model's "render_type", or null. */
    ResourceLocation getRenderTypeHint();

    /** The render types of that name; empty when none has it. */
    RenderTypeGroup getRenderType(ResourceLocation name);
}
