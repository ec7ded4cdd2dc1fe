// Stand-in for Minecraft (net.minecraft): the players on a server, and the operators.
package net.minecraft.server.players;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class PlayerList {
    private final List<ServerPlayer> players = new ArrayList<>();
    private final Set<UUID> ops = new HashSet<>();
    private final Path dataDir;

    /** dataDir: where each player's data is kept, as <uuid>.dat */
    public PlayerList(Path dataDir) {
        this.dataDir = dataDir;
    }

    /** getPlayer: the online player with this UUID, or null */
    public ServerPlayer m_11259_(UUID id) {
        for (ServerPlayer player : players) if (player.m_20148_().equals(id)) return player;
        return null;
    }

    /** getPlayers */
    public List<ServerPlayer> m_11314_() {
        return List.copyOf(players);
    }

    /** Loads the player's saved data (if any), adds the player (to the list and its level) and fires PlayerLoggedInEvent. */
    public void placeNewPlayer(ServerPlayer player) {
        try {
            if (Files.isRegularFile(file(player))) player.loadData(NbtIo.m_128937_(file(player).toFile()));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        players.add(player);
        player.m_9236_().m_7967_(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    /** Fires PlayerLoggedOutEvent, saves the player and removes it. */
    public void remove(ServerPlayer player) {
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        save(player);
        players.remove(player);
        player.m_9236_().removeEntity(player);
    }

    /** Saves every online player. */
    public void saveAll() {
        players.forEach(this::save);
    }

    private void save(ServerPlayer player) {
        try {
            Files.createDirectories(dataDir);
            NbtIo.m_128944_(player.saveData(new CompoundTag()), file(player).toFile());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private Path file(ServerPlayer player) {
        return dataDir.resolve(player.m_20148_() + ".dat");
    }

    public void op(UUID id) {
        ops.add(id);
    }

    public boolean isOp(UUID id) {
        return ops.contains(id);
    }
}
