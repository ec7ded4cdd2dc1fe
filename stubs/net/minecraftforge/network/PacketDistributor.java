// Stand-in for Forge: which players a client-bound packet goes to. There is one loaded area, so every player in a level tracks all of it.
package net.minecraftforge.network;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraftforge.server.ServerLifecycleHooks;

public class PacketDistributor<T> {
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>(List::of);
    public static final PacketDistributor<Void> ALL = new PacketDistributor<>(v -> players());
    public static final PacketDistributor<Entity> TRACKING_ENTITY_AND_SELF = new PacketDistributor<>(entity -> {
        List<ServerPlayer> list = new ArrayList<>(inLevel(entity.m_9236_()));
        if (entity instanceof ServerPlayer self && !list.contains(self)) list.add(self);
        return list;
    });
    public static final PacketDistributor<LevelChunk> TRACKING_CHUNK = new PacketDistributor<>(chunk -> inLevel(chunk.getLevel()));

    private final Function<T, List<ServerPlayer>> targets;

    private PacketDistributor(Function<T, List<ServerPlayer>> targets) {
        this.targets = targets;
    }

    public PacketTarget with(Supplier<T> input) {
        return new PacketTarget(() -> targets.apply(input.get()));
    }

    public PacketTarget noArg() {
        return new PacketTarget(() -> targets.apply(null));
    }

    private static List<ServerPlayer> players() {
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        return server == null ? List.of() : server.m_6846_().m_11314_();
    }

    private static List<ServerPlayer> inLevel(Level level) {
        return players().stream().filter(p -> p.m_9236_() == level).toList();
    }

    /**
     * Forge's PacketTarget carries a packet consumer and its distributor; this one holds only a
     * supplier of target players, which SimpleChannel.send calls once per send.
     */
    public record PacketTarget(Supplier<List<ServerPlayer>> players) {}
}
