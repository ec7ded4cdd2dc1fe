/*
 * Checks that the mod writes its config files into a new world folder and uses their values on the
 * next start. Each test starts a host once to get the default files, edits the common file as
 * text, starts again and reads the result back from command output or from GarneVexConfig.
 */
package garnevex.core.config;

import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import example.Host;

class ConfigTest {
    /**
     * JUnit gives each test a new empty folder, so every test begins with a first start.
     */
    @TempDir
    Path world;

    private Path common() {
        return world.resolve("config/garnevex-common.toml");
    }

    private void edit(String from, String to) throws IOException {
        String text = Files.readString(common());
        // Passing the searched text as the message means a changed default line fails here, rather
        // than the replace silently doing nothing.
        assertTrue(text.contains(from), from);
        Files.writeString(common(), text.replace(from, to));
    }

    /** The first start writes the three files; a value set in one is what the next new world uses. */
    @Test
    void theFilesAreWrittenOnTheFirstStartAndTheirValuesUsed() throws IOException {
        Host.start(world, 1L).quit();
        for (String file : new String[] {"garnevex-common.toml", "garnevex-client.toml", "garnevex-startup.toml"})
            assertTrue(Files.isRegularFile(world.resolve("config/" + file)), file);
        assertTrue(Files.readString(common()).contains("#The amount of quadrants the galaxy is divided into, cubed (3: 27).\n\t#Range: 1 ~ 6\n\tquadrantCount = 3"));
        edit("quadrantCount = 3", "quadrantCount = 2");
        // Removing the saved galaxy makes the next start build a new one, so the edited count
        // takes effect: 2 cubed gives 8 quadrants.
        Files.delete(world.resolve("data/garnevex_galaxy.dat"));
        Host host = Host.start(world);
        String info = host.run("/garnevex galaxy info");
        host.quit();
        assertTrue(info.contains(": 8 quadrants"), info);
    }

    /** A value out of its range or of the wrong type falls back to its default, and the file is corrected. */
    @Test
    void anInvalidValueFallsBackToItsDefaultAndTheFileIsCorrected() throws IOException {
        Host.start(world, 1L).quit();
        edit("quadrantCount = 3", "quadrantCount = 9");
        edit("maxPlanetCount = 4", "maxPlanetCount = \"many\"");
        edit("minPlanetCount = 1", "minPlanetCount = 2");
        // 9 is above the range 1 ~ 6 and "many" is not a number, so these revert to 3 and 4; 2 is
        // in range and kept.
        Host.start(world).quit();
        assertEquals(3, GarneVexConfig.STARMAP_QUADRANT_COUNT.get());
        assertEquals(4, GarneVexConfig.STARMAP_MAX_PLANETS.get());
        assertEquals(2, GarneVexConfig.STARMAP_MIN_PLANETS.get());
        String text = Files.readString(common());
        assertTrue(text.contains("quadrantCount = 3") && text.contains("maxPlanetCount = 4") && text.contains("minPlanetCount = 2"), text);
    }
}
