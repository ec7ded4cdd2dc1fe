// Stand-in for Forge: the render types a model's JSON "render_type" names; empty when it names none.
package net.minecraftforge.client;

import net.minecraft.client.renderer.RenderType;

public record RenderTypeGroup(RenderType block) {
    public boolean isEmpty() {
        return block == null;
    }
}
