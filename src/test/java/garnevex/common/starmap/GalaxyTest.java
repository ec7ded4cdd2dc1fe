/*
 * Checks star map generation and persistence. A live Host creates a galaxy whose sizes come from
 * the GarneVexConfig ranges, saves it to data/garnevex_galaxy.dat and loads it again. Smaller
 * galaxies built directly from GalaxyGenerator are compared after NBT and network buffer round
 * trips. smallGalaxy lowers the config ranges, and resetConfig restores the values the live test
 * relies on after every test. The live tests also check that the client copy of the galaxy follows
 * the server, and that a ship arriving at a pirate-owned planet joins its attackers.
 */
package garnevex.common.starmap;

import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import example.Host;
import garnevex.common.item.ItemStarmapBuildable;
import garnevex.core.config.GarneVexConfig;
import garnevex.registry.ItemRegistry;
import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import net.minecraft.core.RegistryAccess;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.ModLoader;

class GalaxyTest {
    /**
     * The groups are the seed followed by the quadrant, star and planet counts; later lines of the
     * same output carry the homeworld.
     */
    private static final Pattern INFO = Pattern.compile("Galaxy seed (-?\\d+): (\\d+) quadrants, (\\d+) stars, (\\d+) planets");
    /**
     * A RegistryAccess that overrides nothing, passed to the NBT write and read below.
     */
    private static final RegistryAccess REGISTRIES = new RegistryAccess() {};

    @TempDir
    Path world;

    @AfterEach
    void resetConfig() {
        // The live test asserts against these values: 27 quadrants from 3, stars from 2048 to
        // 2304, and 1 to 4 planets per star.
        GarneVexConfig.STARMAP_MIN_STARS.set(2048);
        GarneVexConfig.STARMAP_MAX_STARS.set(2304);
        GarneVexConfig.STARMAP_MIN_PLANETS.set(1);
        GarneVexConfig.STARMAP_MAX_PLANETS.set(4);
        GarneVexConfig.STARMAP_QUADRANT_COUNT.set(3);
    }

    @Test
    void galaxyInfoIsGeneratedSavedAndLoadedAgain() throws IOException {
        Host host = Host.start(world, 42L);
        String info = host.run("/garnevex galaxy info");
        Matcher m = INFO.matcher(info);
        assertTrue(m.find(), info);
        int stars = Integer.parseInt(m.group(3));
        int planets = Integer.parseInt(m.group(4));
        // The asserted counts match the cube of the configured number: 3 gives 27 here, and 2
        // gives 8 in the small galaxy.
        assertEquals(27, Integer.parseInt(m.group(2)));
        assertTrue(stars >= 2048 && stars <= 2304, info);
        // With one to four planets per star, the planet total lies between the star count and four
        // times it.
        assertTrue(planets >= stars && planets <= stars * 4, info);
        String home = info.lines().filter(l -> l.startsWith("Homeworld: ")).findFirst().orElseThrow();
        // The client galaxy carries the same seed and star count, so it was sent to the client.
        assertEquals(Long.parseLong(m.group(1)), GalaxyClient.getGalaxy().getSeed());
        assertEquals(stars, GalaxyClient.getGalaxy().getStarCount());
        // A missing subcommand and an unknown one both fail at command parsing.
        assertTrue(host.run("/garnevex galaxy").startsWith("Unknown or incomplete command"));
        assertTrue(host.run("/garnevex galaxy nope").contains("<--[HERE]"));
        // A trip under way exists only in this galaxy, so it shows whether the next start loads it.
        Planet homeworld = GalaxyServer.getHomeworld(host.player().m_20148_());
        // Any planet of a different star in the homeworld's quadrant serves as the destination.
        Planet other = homeworld.getStar().getQuadrant().getStars().stream().filter(s -> s != homeworld.getStar())
                .flatMap(s -> s.getPlanets().stream()).findFirst().orElseThrow();
        GalaxyServer.getGalaxy().addTravelEvent(new TravelEvent(0, new GalacticPosition(homeworld), new GalacticPosition(other),
                homeworld.getFleet().get(0).m_41777_(), GalaxyServer.getGalaxy()));
        host.quit();
        // Quitting writes the galaxy file under the world's data folder.
        assertTrue(Files.isRegularFile(world.resolve("data/garnevex_galaxy.dat")));

        Host again = Host.start(world);
        String second = again.run("/garnevex galaxy info");
        again.quit();
        // The reloaded galaxy must match the seed and counts and still hold the one trip, which a
        // newly generated galaxy would not have.
        assertTrue(second.contains("Galaxy seed " + m.group(1) + ": 27 quadrants, " + stars + " stars, " + planets + " planets, 1 ships travelling"), second);
        assertTrue(second.contains(home), second);

        // An unreadable file is kept aside before a new galaxy is saved over it.
        Files.writeString(world.resolve("data/garnevex_galaxy.dat"), "broken");
        // Starting on the unreadable file and quitting again leaves its old contents under the
        // .broken name.
        Host.start(world).quit();
        assertEquals("broken", Files.readString(world.resolve("data/garnevex_galaxy.dat.broken")));
    }

    private static Galaxy smallGalaxy(long seed) {
        // Loading comes before the config changes, and resetConfig restores the five values set
        // here.
        ModLoader.load();
        GarneVexConfig.STARMAP_MIN_STARS.set(10);
        GarneVexConfig.STARMAP_MAX_STARS.set(20);
        GarneVexConfig.STARMAP_MIN_PLANETS.set(1);
        GarneVexConfig.STARMAP_MAX_PLANETS.set(3);
        GarneVexConfig.STARMAP_QUADRANT_COUNT.set(2);
        return new GalaxyGenerator().generateGalaxy("Galaxy", 0, seed);
    }

    @Test
    void generationStaysWithinTheConfiguredRanges() {
        Galaxy galaxy = smallGalaxy(7L);
        assertEquals(8, galaxy.getQuadrants().size());
        assertTrue(galaxy.getStarCount() >= 10 && galaxy.getStarCount() <= 20);
        for (Quadrant quadrant : galaxy.getQuadrants()) {
            for (Star star : quadrant.getStars()) {
                // Each star must hold 1 to 3 planets and be found again as the same object by its
                // own position.
                assertTrue(star.getPlanets().size() >= 1 && star.getPlanets().size() <= 3);
                assertSame(star, galaxy.getStar(new GalacticPosition(star)));
            }
        }
        Galaxy same = smallGalaxy(7L);
        // The same seed must give the same planet names in the same order.
        assertEquals(names(galaxy), names(same));
    }

    private static String names(Galaxy galaxy) {
        StringBuilder names = new StringBuilder();
        // Quadrants, stars and planets are visited in list order, so the string also fixes their
        // order; each name ends with a semicolon.
        galaxy.getQuadrants().forEach(q -> q.getStars().forEach(s -> s.getPlanets().forEach(p -> names.append(p.getSpaceBodyName()).append(';'))));
        return names.toString();
    }

    /** An owned planet with a base, a ship on its way and a version: all survive NBT and the buffer. */
    @Test
    void galaxySurvivesNbtAndBufferRoundTrips() {
        Galaxy galaxy = smallGalaxy(11L);
        galaxy.setVersion(1);
        Planet planet = galaxy.getQuadrants().stream().flatMap(q -> q.getStars().stream())
                .flatMap(s -> s.getPlanets().stream()).findFirst().orElseThrow();
        UUID owner = UUID.randomUUID();
        planet.setOwnerUUID(owner);
        planet.setHomeworld(true);
        // The base carries the owner, while the scout ship below carries none.
        ItemStack base = new ItemStack(ItemRegistry.BUILDING_BASE.get());
        ItemStarmapBuildable.setOwner(base, owner);
        planet.addBuilding(base);
        Planet other = galaxy.getQuadrants().stream().flatMap(q -> q.getStars().stream())
                .flatMap(s -> s.getPlanets().stream()).filter(p -> p != planet).findFirst().orElseThrow();
        galaxy.addTravelEvent(new TravelEvent(100, new GalacticPosition(planet), new GalacticPosition(other),
                new ItemStack(ItemRegistry.SCOUT_SHIP.get()), galaxy));

        CompoundTag tag = new CompoundTag();
        galaxy.writeToNBT(tag, REGISTRIES);
        Galaxy loaded = new Galaxy();
        loaded.readFromNBT(tag, REGISTRIES, null);
        assertSameGalaxy(galaxy, loaded, planet);
        assertEquals(1, loaded.getVersion());

        ByteBuf raw = Unpooled.buffer();
        FriendlyByteBuf buf = new FriendlyByteBuf(raw);
        galaxy.writeToBuffer(buf);
        Galaxy received = new Galaxy();
        received.readFromBuffer(buf);
        assertSameGalaxy(galaxy, received, planet);
        // No bytes may remain, so the reader consumes exactly what the writer wrote.
        assertEquals(0, raw.readableBytes());
    }

    private static void assertSameGalaxy(Galaxy expected, Galaxy actual, Planet owned) {
        assertEquals(expected.getSeed(), actual.getSeed());
        assertEquals(names(expected), names(actual));
        // Looks the owned planet up by its position in the copy rather than by object identity.
        Planet copy = actual.getPlanet(new GalacticPosition(owned));
        assertEquals(owned.getOwnerUUID(), copy.getOwnerUUID());
        assertTrue(copy.isHomeworld());
        assertTrue(copy.hasBuildingType("BASE"));
        assertEquals(owned.getOwnerUUID(), ItemStarmapBuildable.getOwner(copy.getBuildings().get(0)));
        TravelEvent event = actual.getTravelEvents().get(0);
        // Validity is checked against the copied galaxy, not the original.
        assertTrue(event.isValid(actual));
        // The ship left without an owner and travels for the owner of its planet.
        assertEquals(owned.getOwnerUUID(), ItemStarmapBuildable.getOwner(event.getShip()));
    }

    /** At the end of its trip a ship joins the fleet of a friendly planet and attacks a hostile one. */
    @Test
    void arrivingShipsJoinTheFleetOrAttack() {
        Host host = Host.start(world, 3L);
        Galaxy galaxy = GalaxyServer.getGalaxy();
        Planet home = GalaxyServer.getHomeworld(host.player().m_20148_());
        Planet target = galaxy.getQuadrants().stream().flatMap(q -> q.getStars().stream())
                .flatMap(st -> st.getPlanets().stream()).filter(p -> p != home).findFirst().orElseThrow();
        // Pirate ownership makes the target hostile to the player's ship.
        target.setOwnerUUID(GalaxyServer.NPC_PIRATES);
        int attackers = target.getAttackers().size();
        // A trip that started long ago lands on the next tick, before any battle round.
        TravelEvent trip = new TravelEvent(-100_000, new GalacticPosition(home), new GalacticPosition(target), home.getFleet().remove(0), galaxy);
        // remove(0) takes the ship out of the home fleet, so it is no longer in the fleet while it
        // travels.
        galaxy.addTravelEvent(trip);
        host.run("tick");
        assertTrue(galaxy.getTravelEvents().isEmpty());
        assertEquals(attackers + 1, target.getAttackers().size());
        // The client copy must lose the trip on the same tick, showing that the change was synced.
        assertTrue(GalaxyClient.getGalaxy().getTravelEvents().isEmpty());
        host.quit();
    }
}
