package example;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Random;
import java.util.UUID;
import java.util.stream.Collectors;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.fml.ModLoader;

/**
 * The host's part, as the game's own front end would do it: loads the mods, starts the server on a world folder,
 * starts the client and logs the player "Dev" (an operator) in; then runs one input line at a time.
 */
public final class Host {
    public static final String PLAYER_NAME = "Dev";
    private static final String HELP = "Verbs: /<command>, tick [n], quit";

    private final MinecraftServer server;
    private final Minecraft client;
    private final ServerPlayer player;
    private boolean running = true;

    private Host(MinecraftServer server, Minecraft client, ServerPlayer player) {
        this.server = server;
        this.client = client;
        this.player = player;
    }

    /** Starts on the world folder; a new world gets a random seed. */
    public static Host start(Path worldDir) {
        return start(worldDir, new Random().nextLong());
    }

    /** Starts on the world folder; seedIfNew is the seed of a new world (an existing world keeps its own). */
    public static Host start(Path worldDir, long seedIfNew) {
        ModLoader.load();
        MinecraftServer server;
        try {
            server = new MinecraftServer(worldDir, seedIfNew);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.start();
        Minecraft client = new Minecraft();
        // an offline-mode id: the same name always gives the same player
        UUID id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + PLAYER_NAME).getBytes(StandardCharsets.UTF_8));
        GameProfile profile = new GameProfile(id, PLAYER_NAME);
        server.m_6846_().op(id);
        ServerPlayer player = new ServerPlayer(server, server.m_129783_(), profile);
        player.client = client;
        server.m_6846_().placeNewPlayer(player);
        client.login(profile, server.m_129783_().m_46467_(), server.m_206579_(), server.m_129783_().m_7465_());
        // the client handles the login packets at once, without waiting for a tick
        client.runAllTasks();
        return new Host(server, client, player);
    }

    /** Runs one input line and returns what it printed (the chat messages it brought), possibly "". */
    public String run(String line) {
        String input = line.strip();
        if (input.isEmpty()) return chat();
        if (!running) return "The host has quit.";
        if (input.startsWith("/")) {
            server.m_129892_().performPrefixedCommand(player.createCommandSourceStack(), input);
            return chat();
        }
        String[] words = input.split("\\s+");
        switch (words[0]) {
            case "tick" -> {
                int n;
                try {
                    n = words.length > 1 ? Integer.parseInt(words[1]) : 1;
                } catch (NumberFormatException e) {
                    return "tick needs a whole number, not '" + words[1] + "'";
                }
                for (int i = 0; i < n; i++) {
                    server.tick();
                    client.tick();
                }
            }
            case "quit" -> quit();
            default -> {
                return "Unknown verb '" + words[0] + "'. " + HELP;
            }
        }
        return chat();
    }

    /** Logs the player out and stops the server: ServerStopping, LevelEvent.Save of the overworld, ServerStopped. */
    public void quit() {
        if (!running) return;
        running = false;
        client.logout();
        server.m_6846_().remove(player);
        server.stop();
    }

    public boolean isRunning() {
        return running;
    }

    public MinecraftServer server() {
        return server;
    }

    public Minecraft client() {
        return client;
    }

    public ServerPlayer player() {
        return player;
    }

    private String chat() {
        String text = client.chat.stream().map(Component::getString).collect(Collectors.joining("\n"));
        client.chat.clear();
        return text;
    }
}
