/*
 * Cancels the block highlight event when the targeted block's state matches the gravitational
 * anomaly block, so no selection outline is drawn on it. The subscriber annotation registers it
 * for the client only.
 */
package garnevex.client.anomaly;

import garnevex.registry.BlockRegistry;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderHighlightEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Hides the vanilla block selection outline on the anomaly block.
 */
@Mod.EventBusSubscriber(modid = "garnevex", value = Dist.CLIENT)
public final class AnomalyHighlight {
	private AnomalyHighlight() {
	}

	@SubscribeEvent
	public static void onBlockHighlight(RenderHighlightEvent.Block event) {
		ClientLevel level = Minecraft.m_91087_().f_91073_;
		// A null level means no world is loaded, so the event is left alone.
		if (level != null && level.m_8055_(event.getTarget().m_82425_())
				.m_60713_(BlockRegistry.BLOCK_GRAVITATIONAL_ANOMALY.get())) {
			event.setCanceled(true);
		}
	}
}
