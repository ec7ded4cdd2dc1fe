/*
 * Keeps one static Galaxy snapshot for the client, replaced through setGalaxy and cleared on
 * logout together with the quest and guide recipe caches. updatePlanet attaches a received planet
 * to the star already known at a position. The visibility checks let a player see a planet through
 * its owner, a player-level condition, or a ship of theirs in its fleet. A star counts as visible
 * when any of its planets is, and name uses that result to pick the style for displayed names.
 */
package garnevex.common.starmap;

import garnevex.client.guide.GuideRecipes;
import garnevex.common.item.ItemStarmapBuildable;
import garnevex.common.quest.ClientQuests;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Helper class to store and manage the client's perception of the galaxy.
 */
@Mod.EventBusSubscriber(modid = "garnevex", value = Dist.CLIENT)
public final class GalaxyClient {
    public static Galaxy getGalaxy() {
        return galaxy;
    }

    public static void setGalaxy(Galaxy galaxy) {
        GalaxyClient.galaxy = galaxy;
    }

    /**
     * The update is dropped silently if no galaxy has been set yet or no star exists at the
     * position; the planet is linked to its star before being added.
     */
    public static void updatePlanet(GalacticPosition position, Planet updated) {
        if (galaxy == null)
            return;
        Star star = galaxy.getStar(position);
        if (star != null) {
            updated.setStar(star);
            star.addPlanet(updated);
        }
    }

    public static boolean canSeePlanetInfo(Planet planet, Player player) {
        if (player == null)
            return false;
        // hasOwner is tested first, so getOwnerUUID is only compared when an owner exists.
        if ((planet.hasOwner() && planet.getOwnerUUID().equals(player.m_20148_())) || player.m_7500_()) {
            return true;
        }
        // One ship in the fleet owned by the player is enough.
        for (ItemStack ship : planet.getFleet()) {
            if (player.m_20148_().equals(ItemStarmapBuildable.getOwner(ship)))
                return true;
        }
        return false;
    }

    public static boolean canSeeStarInfo(Star star, Player player) {
        // A star with no planets is never visible.
        for (Planet planet : star.getPlanets()) {
            if (canSeePlanetInfo(planet, player))
                return true;
        }
        return false;
    }

    /**
     * The default style with its font switched to the resource location "alt".
     */
    public static final Style GALACTIC = Style.f_131099_.m_131150_(new ResourceLocation("alt"));

    public static MutableComponent name(String name, boolean visible) {
        MutableComponent text = Component.m_237113_(name);
        // Names that cannot be seen are drawn in the GALACTIC font.
        return visible ? text : text.m_130948_(GALACTIC);
    }

    @SubscribeEvent
    public static void onLogout(ClientPlayerNetworkEvent.LoggingOut event) {
        // Resetting here keeps one server's galaxy, quests and recipes from carrying over to the
        // next connection.
        galaxy = null;
        ClientQuests.clear();
        GuideRecipes.clear();
    }

    private static Galaxy galaxy;

    private GalaxyClient() {

    }
}
