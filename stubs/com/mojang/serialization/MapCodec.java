// Stand-in for DataFixerUpper: encodes values into, and decodes them from, entries of a map.
package com.mojang.serialization;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;

import com.mojang.serialization.codecs.RecordCodecBuilder;

public abstract class MapCodec<A> {
    public abstract <T> DataResult<A> decode(DynamicOps<T> ops, T map);

    /** Puts this value's entries into out. */
    public abstract <T> DataResult<Map<T, T>> encode(A input, DynamicOps<T> ops, Map<T, T> out);

    static <A> MapCodec<Optional<A>> field(Codec<A> codec, String name, boolean optional) {
        return new MapCodec<>() {
            public <T> DataResult<Optional<A>> decode(DynamicOps<T> ops, T map) {
                DataResult<T> value = ops.get(map, name);
                if (value.result().isEmpty())
                    return optional ? DataResult.success(Optional.empty()) : DataResult.error(() -> "No key " + name + " in " + map);
                return codec.parse(ops, value.result().get()).flatMap(a -> DataResult.success(Optional.of(a)));
            }

            public <T> DataResult<Map<T, T>> encode(Optional<A> input, DynamicOps<T> ops, Map<T, T> out) {
                if (input.isEmpty()) return DataResult.success(out);
                return codec.encodeStart(ops, input.get()).flatMap(t -> {
                    out.put(ops.createString(name), t);
                    return DataResult.success(out);
                });
            }
        };
    }

    /** The same entries, read as B and written from B. */
    public <B> MapCodec<B> xmap(Function<A, B> to, Function<B, A> from) {
        return map(to, from);
    }

    <B> MapCodec<B> map(Function<A, B> to, Function<B, A> from) {
        MapCodec<A> self = this;
        return new MapCodec<>() {
            public <T> DataResult<B> decode(DynamicOps<T> ops, T map) {
                return self.decode(ops, map).flatMap(a -> DataResult.success(to.apply(a)));
            }

            public <T> DataResult<Map<T, T>> encode(B input, DynamicOps<T> ops, Map<T, T> out) {
                return self.encode(from.apply(input), ops, out);
            }
        };
    }

    /** A field of a record codec: the value it holds is read from O with the getter. */
    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return new RecordCodecBuilder<>(this, getter);
    }

    /** The codec of a whole map holding these entries. */
    public Codec<A> codec() {
        MapCodec<A> self = this;
        return new Codec<>() {
            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, A input) {
                return self.encode(input, ops, new LinkedHashMap<>()).flatMap(map -> DataResult.success(ops.createMap(map)));
            }

            public <T> DataResult<A> parse(DynamicOps<T> ops, T input) {
                return self.decode(ops, input);
            }
        };
    }
}
