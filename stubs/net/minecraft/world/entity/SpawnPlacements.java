// Stand-in for Minecraft (net.minecraft): where and when each kind of mob may spawn, as registered.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ServerLevelAccessor;

public class SpawnPlacements {
    private static final Map<EntityType<?>, SpawnPredicate<?>> PREDICATES = new HashMap<>();

    /** Registers the kind's spawn rule (Forge's SpawnPlacementRegisterEvent does). */
    public static <T extends Entity> void register(EntityType<T> type, SpawnPredicate<T> predicate) {
        PREDICATES.put(type, predicate);
    }

    /** checkSpawnRules: the kind's registered rule; a kind with none may spawn */
    @SuppressWarnings("unchecked")
    public static <T extends Entity> boolean m_217074_(EntityType<T> type, ServerLevelAccessor level, MobSpawnType reason, BlockPos pos, RandomSource random) {
        SpawnPredicate<T> predicate = (SpawnPredicate<T>) PREDICATES.get(type);
        return predicate == null || predicate.m_217080_(type, level, reason, pos, random);
    }

    @FunctionalInterface
    public interface SpawnPredicate<T extends Entity> {
        /** test */
        boolean m_217080_(EntityType<T> type, ServerLevelAccessor level, MobSpawnType reason, BlockPos pos, RandomSource random);
    }

    public enum Type { ON_GROUND }
}
