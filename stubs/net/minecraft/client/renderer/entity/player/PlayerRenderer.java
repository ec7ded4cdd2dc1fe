// Stand-in for Minecraft (net.minecraft): the renderer of players, with its layers (plain: nothing is drawn, but the layers are asked to draw).
package net.minecraft.client.renderer.entity.player;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.common.MinecraftForge;

public class PlayerRenderer implements RenderLayerParent<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {
    private final PlayerModel<AbstractClientPlayer> model = new PlayerModel<>(new ModelPart());
    private final List<RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>>> layers = new ArrayList<>();

    @Override
    public PlayerModel<AbstractClientPlayer> m_7200_() {
        return model;
    }

    /** addLayer */
    public boolean m_115326_(RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> layer) {
        return layers.add(layer);
    }

    /** render: Forge's RenderPlayerEvent.Pre (cancelling skips the player), then the model and each layer; true when drawn */
    public boolean render(AbstractClientPlayer player, PoseStack pose, MultiBufferSource buffers) {
        if (MinecraftForge.EVENT_BUS.post(new RenderPlayerEvent.Pre(player, this))) return false;
        for (RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> layer : layers)
            layer.m_6494_(pose, buffers, 15728880, player, 0, 0, 0, 0, player.m_146908_(), player.m_146909_());
        return true;
    }
}
