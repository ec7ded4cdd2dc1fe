// Stand-in for Minecraft (net.minecraft): the options of a particle to show.
package net.minecraft.core.particles;

import com.mojang.brigadier.StringReader;

import net.minecraft.network.FriendlyByteBuf;

public interface ParticleOptions {
    /** getType: null for options of no registered type, which no client shows */
    default ParticleType<?> m_6012_() {
        return null;
    }

    /** writeToNetwork: nothing by default */
    default void m_7711_(FriendlyByteBuf buf) {}

    /** writeToString */
    default String m_5942_() {
        return String.valueOf(m_6012_());
    }

    /** Reads a particle's options from a command or the network. */
    interface Deserializer<T extends ParticleOptions> {
        /** fromCommand */
        T m_5739_(ParticleType<T> type, StringReader reader) throws com.mojang.brigadier.exceptions.CommandSyntaxException;

        /** fromNetwork */
        T m_6507_(ParticleType<T> type, FriendlyByteBuf buf);
    }
}
