package garnevex.core.compat;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

import java.util.function.BiConsumer;
import java.util.function.Function;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;

/**
 * Network codec used as the {@link ParticleOptions.Deserializer} for particle
 * options. Writing and reading are delegated to the supplied functions.
 */
public final class ParticleCodec<T extends ParticleOptions> implements ParticleOptions.Deserializer<T> {
    private final BiConsumer<FriendlyByteBuf, T> writer;
    private final Function<FriendlyByteBuf, T> reader;

    private ParticleCodec(BiConsumer<FriendlyByteBuf, T> writer, Function<FriendlyByteBuf, T> reader) {
        this.writer = writer;
        this.reader = reader;
    }

    /**
     * Both functions must agree on layout: the reader has to take values out of the buffer in the
     * same order the writer put them in.
     */
    public static <T extends ParticleOptions> ParticleCodec<T> of(BiConsumer<FriendlyByteBuf, T> writer, Function<FriendlyByteBuf, T> reader) {
        return new ParticleCodec<>(writer, reader);
    }

    /**
     * Writes {@code options} to {@code buf} with the supplied writer.
     */
    public void write(FriendlyByteBuf buf, T options) {
        this.writer.accept(buf, options);
    }

    @Override
    public T m_5739_(ParticleType<T> type, StringReader reader) throws CommandSyntaxException {
        // Command input is not parsed; fall back to the buffer-less reader so the
        // default options are used. A type that is not its own options has none to give.
        if (!(type instanceof ParticleOptions))
            throw new SimpleCommandExceptionType(Component.m_237113_("This particle takes options that a command can't give")).create();
        return this.m_6507_(type, null);
    }

    @Override
    public T m_6507_(ParticleType<T> type, FriendlyByteBuf buf) {
        // m_5739_ passes null here, so the reader function is never handed a null buffer.
        if (buf == null) {
            // Without a buffer, the particle type itself serves as the default options.
            return defaultOptions(type);
        }
        return this.reader.apply(buf);
    }

    @SuppressWarnings("unchecked")
    private static <T extends ParticleOptions> T defaultOptions(ParticleType<T> type) {
        // m_5739_ comes here only with a particle type that itself implements ParticleOptions, so
        // the checked cast holds. The cast to T is unchecked.
        return (T) (ParticleOptions) type;
    }
}
