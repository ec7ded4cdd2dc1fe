package garnevex.client.android;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.util.Arrays;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import example.Host;
import garnevex.client.keys.KeyBinds;

class AndroidClientTest {
    @TempDir
    Path world;
    Host host;

    @BeforeEach
    void start() {
        host = Host.start(world, 3L);
    }

    @AfterEach
    void quit() {
        host.quit();
    }

    @Test
    void theKeyBindsJoinTheControls() {
        assertTrue(Arrays.asList(host.client().f_91066_.f_92059_).containsAll(Arrays.asList(KeyBinds.ANDROID_ABILITY_SWITCH, KeyBinds.ANDROID_ABILITY_USE)));
        host.run("key ability_switch down");
        assertTrue(KeyBinds.ANDROID_ABILITY_SWITCH.m_90857_());
        host.run("key ability_switch up");
        assertFalse(KeyBinds.ANDROID_ABILITY_SWITCH.m_90857_());
    }
}
