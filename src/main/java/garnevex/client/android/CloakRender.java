package garnevex.client.android;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Fully hides cloaked players client side by cancelling their render.
 *
 * <p>State is keyed by entity id and cleared when the level changes.
 */
@Mod.EventBusSubscriber(modid = "garnevex", value = Dist.CLIENT)
public final class CloakRender {
    private CloakRender() {
    }

    private static final Set<Integer> CLOAKED_IDS = new HashSet<>();
    private static ClientLevel lastLevel = null;

    /**
     * Marks (or unmarks) a player as cloaked.
     */
    public static void setCloaked(int entityId, boolean cloaked) {
        // Adding or removing an id that is already in that state changes nothing. The level is
        // checked first, so a sync arriving in a new level before the next tick is not wiped by it.
        ClientLevel level = Minecraft.m_91087_().f_91073_;
        if (level != lastLevel) {
            CLOAKED_IDS.clear();
            lastLevel = level;
        }
        if (cloaked)
            CLOAKED_IDS.add(entityId);
        else
            CLOAKED_IDS.remove(entityId);
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END)
            return;
        // new level: new ids, old set is stale
        ClientLevel level = Minecraft.m_91087_().f_91073_;
        // Unlike AndroidVisuals, this also clears when the level becomes null.
        if (level != lastLevel) {
            CLOAKED_IDS.clear();
            lastLevel = level;
        }
    }

    @SubscribeEvent
    public static void onRenderPlayer(RenderPlayerEvent.Pre event) {
        // Cancelling skips the whole player render for any marked id, including the local player
        // if marked.
        if (CLOAKED_IDS.contains(event.getEntity().m_19879_()))
            event.setCanceled(true);
    }
}
