package garnevex.common.starmap;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import example.Host;
import garnevex.common.item.ItemStarmapBuildable;
import garnevex.common.tile.TileStarMap;
import garnevex.core.config.GarneVexConfig;
import garnevex.registry.ItemRegistry;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;

class StarMapTest {
    @TempDir
    Path world;
    Host host;
    Planet home;

    @BeforeEach
    void start() {
        host = Host.start(world, 16L);
        home = GalaxyServer.getHomeworld(host.player().m_20148_());
        host.run("place star_map 2 64 2");
        host.run("useon 2 64 2");
    }

    @AfterEach
    void quit() {
        host.quit();
        GarneVexConfig.STARMAP_PVP.set(true);
    }

    private TileStarMap map() {
        return (TileStarMap) host.server().m_129783_().m_7702_(new BlockPos(2, 64, 2));
    }

    private String click(int x, int y) {
        host.run("click " + x + " " + y);
        host.run("tick");
        return host.run("screen");
    }

    /** The map opens at the homeworld; names select, the search icon and the page buttons zoom. */
    @Test
    void theMapListsQuadrantsStarsAndPlanetsAndTheHomeworldStats() {
        String quadrants = host.run("screen");
        assertTrue(quadrants.startsWith("Screen: ScreenStarMap"), quadrants);
        assertTrue(quadrants.contains("\n  " + home.getStar().getQuadrant().getSpaceBodyName() + "\n"), quadrants);
        click(40, 30);
        Quadrant picked = GalaxyServer.getGalaxy().getQuadrant(map().getDestination());
        String stars = click(160, 30);
        assertEquals(1, map().getZoomLevel());
        assertTrue(stars.contains(picked.getStars().stream().map(SpaceBody::getSpaceBodyName).sorted().findFirst().orElseThrow()), stars);
        click(40, 30);
        Star star = GalaxyServer.getGalaxy().getStar(map().getDestination());
        String planets = click(160, 30);
        assertEquals(2, map().getZoomLevel());
        assertTrue(planets.contains(star.getPlanets().iterator().next().getSpaceBodyName()), planets);
        // a selected planet's travel icon moves the map there
        click(40, 30);
        click(192, 30);
        assertEquals(new GalacticPosition(star.getPlanets().iterator().next()), map().getGalaxyPosition());

        // the page buttons zoom on the map's selection: back at home, then its stats page
        map().setFromScreen(0, new GalacticPosition(home), null);
        host.run("screen");
        // a frame drawn before the server's switch to the planet page keeps the stats page asked for
        host.run("click 405 149");
        host.run("screen");
        host.run("tick");
        String stats = host.run("screen");
        assertEquals(3, map().getZoomLevel());
        assertTrue(stats.contains("Buildings 1/10\n  Base\n  Fleet 1/10\n  Scout Ship"), stats);
    }

    /** A building put in the map's slot on the homeworld is built after its build time; a ship shows why it waits. */
    @Test
    void aBuildingPutInTheMapIsQueuedAndBuilt() {
        host.run("give building_defense_platform");
        host.run("give fighter_ship");
        String planet = click(405, 123);
        assertTrue(planet.contains("slot 31 at 16 224: 1 garnevex:building_defense_platform"), planet);
        host.run("click 16 224");
        host.run("click 16 134");
        host.run("click 34 224");
        host.run("click 60 134");
        host.run("tick");
        String queued = host.run("screen");
        assertTrue(queued.contains("Defense Platform - 6:00") && queued.contains("Needs a ship factory"), queued);
        assertTrue(home.getInventory().get(0).m_150930_(ItemRegistry.BUILDING_DEFENSE_PLATFORM.get()), home.getInventory().toString());
        host.run("tick " + Buildable.DEFENSE_PLATFORM.buildLength());
        assertFalse(home.hasBuildingType("DEFENSE"));
        host.run("tick");
        assertTrue(home.hasBuildingType("DEFENSE"));
        assertTrue(home.getInventory().get(0).m_41619_());
        assertTrue(click(405, 149).contains("Buildings 2/10\n  Base\n  Defense Platform"));
    }

    /** The scout brought to another planet leaves, is counted while it flies and joins that planet's fleet. */
    @Test
    void theScoutBroughtToAnotherPlanetFliesThere() {
        Planet target = home.getStar().getQuadrant().getStars().stream().filter(s -> s != home.getStar())
                .flatMap(s -> s.getPlanets().stream()).filter(p -> !p.hasOwner()).findFirst().orElseThrow();
        map().setFromScreen(3, new GalacticPosition(target), null);
        String stats = click(405, 149);
        String line = "Scout Ship (at " + home.getSpaceBodyName() + ")";
        assertTrue(stats.contains(line + "\n  [Bring]"), stats);
        host.run("click " + (16 + 8 + line.length() * 6 + 8 + 1) + " 134");
        String left = host.run("tick");
        assertTrue(left.contains("Scout Ship left " + home.getSpaceBodyName() + " for " + target.getSpaceBodyName()), left);
        assertTrue(host.run("/garnevex galaxy info").contains("1 ships travelling"));
        TravelEvent trip = GalaxyServer.getGalaxy().getTravelEvents().get(0);
        host.run("tick " + (trip.getTimeLength() - 2));
        assertTrue(target.getFleet().isEmpty());
        assertTrue(host.run("tick 2").contains("Scout Ship arrived at " + target.getSpaceBodyName()));
        assertEquals(1, target.getFleet().size());
        assertTrue(home.getFleet().isEmpty());
        assertTrue(host.run("/garnevex galaxy info").contains("0 ships travelling"));
        assertTrue(GalaxyClient.getGalaxy().getTravelEvents().isEmpty());
    }

    /** A colonizer reaching an unowned planet claims it for its owner: a base takes the ship's place. */
    @Test
    void aColonizerClaimsAnUnownedPlanet() {
        Planet target = home.getStar().getQuadrant().getStars().stream().filter(s -> s != home.getStar())
                .flatMap(s -> s.getPlanets().stream()).filter(p -> !p.hasOwner()).findFirst().orElseThrow();
        Galaxy galaxy = GalaxyServer.getGalaxy();
        TravelEvent trip = new TravelEvent(host.server().m_129783_().m_46467_(), new GalacticPosition(home),
                new GalacticPosition(target), owned(ItemRegistry.COLONIZER_SHIP.get(), home.getOwnerUUID()), galaxy);
        galaxy.getTravelEvents().add(trip);
        assertTrue(host.run("tick " + (trip.getTimeLength() + 1)).contains("Colonizer Ship arrived at " + target.getSpaceBodyName()));
        assertEquals(home.getOwnerUUID(), target.getOwnerUUID());
        assertTrue(target.hasBuildingType("BASE"));
        assertTrue(target.getFleet().isEmpty());
    }

    /** A hostile player planet takes no ships without PvP: the stats page says so and offers no Bring; its queue is not ours. */
    @Test
    void aPlanetThatCannotTakeTheShipSaysWhy() {
        GarneVexConfig.STARMAP_PVP.set(false);
        Planet target = home.getStar().getQuadrant().getStars().stream().filter(s -> s != home.getStar())
                .flatMap(s -> s.getPlanets().stream()).findFirst().orElseThrow();
        target.setOwnerUUID(UUID.randomUUID());
        target.markForUpdate();
        host.run("tick");
        map().setFromScreen(3, new GalacticPosition(target), null);
        // nor does the map queue anything on it
        host.run("give building_defense_platform");
        host.run("click 16 224");
        host.run("click 16 134");
        assertTrue(target.getInventory().get(0).m_41619_());
        host.run("close");
        host.run("useon 2 64 2");
        String stats = click(405, 149);
        assertTrue(stats.contains("Your ships:\n  No room for more ships\n  Scout Ship"), stats);
        assertFalse(stats.contains("[Bring]"), stats);
    }

    private static ItemStack owned(net.minecraft.world.item.Item item, UUID owner) {
        ItemStack stack = new ItemStack(item);
        ItemStarmapBuildable.setOwner(stack, owner);
        return stack;
    }

    /** Build order rules: the first failing reason, and the time counts only once building is allowed. */
    @Test
    void theBuildQueueWaitsForWhatItNeeds() {
        Planet planet = new Planet("P", 0);
        planet.setBuildingSpaces(1);
        planet.setFleetSpaces(1);
        List<String> log = new ArrayList<>();
        assertFalse(planet.canBuild(Buildable.DEFENSE_PLATFORM, log));
        assertEquals(List.of("gui.garnevex.starmap.no_base"), log);
        assertTrue(planet.canBuild(Buildable.BASE, log));
        assertFalse(planet.canBuild(Buildable.FIGHTER, log));
        assertEquals("gui.garnevex.starmap.no_ship_factory", log.get(1));

        ItemStack platform = new ItemStack(ItemRegistry.BUILDING_DEFENSE_PLATFORM.get());
        planet.getInventory().set(1, platform);
        planet.update(host.server().m_129783_());
        host.run("tick 3");
        planet.update(host.server().m_129783_());
        // while it waits, its start moves along
        long blocked = ItemStarmapBuildable.getBuildStart(platform);
        assertEquals(host.server().m_129783_().m_46467_(), blocked);
        planet.addBuilding(owned(ItemRegistry.BUILDING_BASE.get(), home.getOwnerUUID()));
        host.run("tick 3");
        planet.update(host.server().m_129783_());
        // allowed now: the start stays where the wait ended
        assertEquals(blocked, ItemStarmapBuildable.getBuildStart(platform));
        host.run("tick " + Buildable.DEFENSE_PLATFORM.buildLength());
        planet.update(host.server().m_129783_());
        assertTrue(planet.hasBuildingType("DEFENSE"));
        // the base gave 2 more spaces: a third building fills all 3
        planet.addBuilding(new ItemStack(ItemRegistry.BUILDING_DEFENSE_PLATFORM.get()));
        log.clear();
        assertFalse(planet.canBuild(Buildable.DEFENSE_PLATFORM, log));
        assertEquals(List.of("gui.garnevex.starmap.no_building_space"), log);
    }

    /** A trip takes 600 ticks plus a quarter tick per light year and 10 per AU, and ends at 100%. */
    @Test
    void theTravelTimeGrowsWithTheDistance() {
        Galaxy galaxy = GalaxyServer.getGalaxy();
        Planet near = home.getStar().getPlanets().stream().filter(p -> p != home).findFirst().orElse(null);
        Planet far = home.getStar().getQuadrant().getStars().stream().filter(s -> s != home.getStar())
                .flatMap(s -> s.getPlanets().stream()).findFirst().orElseThrow();
        GalacticPosition from = new GalacticPosition(home), to = new GalacticPosition(far);
        TravelEvent trip = new TravelEvent(100, from, to, new ItemStack(ItemRegistry.SCOUT_SHIP.get()), galaxy);
        assertEquals(600 + from.distanceToLY(galaxy, to) / 4 + from.distanceToAU(galaxy, to) * 10, trip.getTimeLength());
        assertTrue(from.distanceToLY(galaxy, to) > 0);
        assertEquals(0.5, trip.getPercent(100 + trip.getTimeLength() / 2), 0.01);
        assertEquals(1.0, trip.getPercent(100 + trip.getTimeLength() * 2));
        assertEquals(home.getOwnerUUID(), ItemStarmapBuildable.getOwner(trip.getShip()));
        if (near != null) {
            GalacticPosition next = new GalacticPosition(near);
            assertEquals(600 + from.distanceToAU(galaxy, next) * 10,
                    new TravelEvent(0, from, next, new ItemStack(ItemRegistry.SCOUT_SHIP.get()), galaxy).getTimeLength());
        }
    }

    /** Every 1200 ticks attackers fight: the weakest units fall first, and a planet left without defence is captured. */
    @Test
    void battlesCaptureOrDefendAndTellTheOwners() {
        UUID player = home.getOwnerUUID();
        Planet pirate = home.getStar().getQuadrant().getStars().stream().filter(s -> s != home.getStar())
                .flatMap(s -> s.getPlanets().stream()).findFirst().orElseThrow();
        pirate.setOwnerUUID(GalaxyServer.NPC_PIRATES);
        pirate.getFleet().clear();
        pirate.getBuildings().clear();
        pirate.addShip(owned(ItemRegistry.FIGHTER_SHIP.get(), GalaxyServer.NPC_PIRATES));
        for (int i = 0; i < 4; i++) {
            pirate.getAttackers().add(owned(ItemRegistry.DESTROYER_SHIP.get(), player));
        }
        // the next round: 4 destroyers (attack 32) break one fighter (defence 2) and take the planet
        String said = host.run("tick " + (1200 - host.server().m_129783_().m_46467_() % 1200));
        assertTrue(said.contains("Battle at " + pirate.getSpaceBodyName() + ": you destroyed 1, you lost"), said);
        assertTrue(said.contains("You captured " + pirate.getSpaceBodyName()), said);
        assertEquals(player, pirate.getOwnerUUID());
        assertTrue(pirate.hasBuildingType("BASE"));
        assertTrue(pirate.getAttackers().isEmpty());

        // a defended homeworld: one fighter (attack 3) takes the scout, three platforms (attack 3) take the fighter
        for (int i = 0; i < 3; i++) {
            home.addBuilding(owned(ItemRegistry.BUILDING_DEFENSE_PLATFORM.get(), player));
        }
        home.getAttackers().add(owned(ItemRegistry.FIGHTER_SHIP.get(), GalaxyServer.NPC_PIRATES));
        said = host.run("tick 1200");
        assertTrue(said.contains(home.getSpaceBodyName() + " was attacked: you destroyed 1, you lost 1"), said);
        assertEquals(player, home.getOwnerUUID());
        assertTrue(home.getAttackers().isEmpty());

        // an attacker whose ships all fall is told too: a pirate fighter (attack 3) takes the lone scout
        Planet other = home.getStar().getQuadrant().getStars().stream().flatMap(s -> s.getPlanets().stream())
                .filter(p -> p != home && p != pirate).findFirst().orElseThrow();
        other.setOwnerUUID(GalaxyServer.NPC_PIRATES);
        other.addShip(owned(ItemRegistry.FIGHTER_SHIP.get(), GalaxyServer.NPC_PIRATES));
        other.getAttackers().add(owned(ItemRegistry.SCOUT_SHIP.get(), player));
        said = host.run("tick 1200");
        assertTrue(said.contains("Battle at " + other.getSpaceBodyName() + ": you destroyed 0, you lost 1"), said);
        assertTrue(other.getAttackers().isEmpty());
    }
}
