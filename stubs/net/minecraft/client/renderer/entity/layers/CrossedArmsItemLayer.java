// Stand-in for Minecraft (net.minecraft): draws the item a villager holds over its crossed arms (drawing is plain).
package net.minecraft.client.renderer.entity.layers;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.world.entity.LivingEntity;

public class CrossedArmsItemLayer<T extends LivingEntity, M extends EntityModel<T>> extends RenderLayer<T, M> {
    public CrossedArmsItemLayer(RenderLayerParent<T, M> renderer, ItemInHandRenderer itemInHand) {
        super(renderer);
    }

    /**
     * Draws nothing here, unlike Minecraft, where it draws the held item over the crossed arms.
     */
    @Override
    public void m_6494_(PoseStack pose, MultiBufferSource buffers, int light, T entity, float limbSwing, float limbSwingAmount,
            float partialTick, float ageInTicks, float yRot, float xRot) {}
}
