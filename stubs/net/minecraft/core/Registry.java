// Stand-in for Minecraft (net.minecraft): a registry of game objects by id.
package net.minecraft.core;

import java.util.Optional;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public interface Registry<T> extends Iterable<T> {
    ResourceKey<? extends Registry<T>> key();

    /** get: the entry with this id, or null (the default entry for a defaulted registry) */
    T m_7745_(ResourceLocation id);

    /** getKey: the id of an entry */
    ResourceLocation m_7981_(T value);

    /** getOptional */
    default Optional<T> m_6612_(ResourceLocation id) {
        return Optional.ofNullable(m_7745_(id));
    }

    /** getHolderOrThrow */
    default Holder.Reference<T> m_246971_(ResourceKey<T> key) {
        T value = m_7745_(key.m_135782_());
        if (value == null) throw new IllegalStateException("Missing key in " + key() + ": " + key);
        return new Holder.Reference<>(key, value);
    }
}
