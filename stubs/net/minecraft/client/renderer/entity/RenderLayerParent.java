// Stand-in for Minecraft (net.minecraft): a renderer that render layers draw on.
package net.minecraft.client.renderer.entity;

public interface RenderLayerParent<T, M> {
    /** getModel */
    M m_7200_();
}
