// Stand-in for DataFixerUpper: builds the map codec of a record from codecs of its fields.
package com.mojang.serialization.codecs;

import java.util.Map;
import java.util.function.Function;

import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.MapCodec;

public final class RecordCodecBuilder<O, F> {
    private final MapCodec<F> field;
    private final Function<O, F> getter;

    public RecordCodecBuilder(MapCodec<F> field, Function<O, F> getter) {
        this.field = field;
        this.getter = getter;
    }

    public static <O> MapCodec<O> mapCodec(Function<Instance<O>, Built<O>> builder) {
        Built<O> built = builder.apply(new Instance<>());
        return new MapCodec<>() {
            public <T> DataResult<O> decode(DynamicOps<T> ops, T map) {
                return built.decode.apply(new Decoding<>(ops, map));
            }

            public <T> DataResult<Map<T, T>> encode(O input, DynamicOps<T> ops, Map<T, T> out) {
                DataResult<Map<T, T>> result = DataResult.success(out);
                for (RecordCodecBuilder<O, ?> f : built.fields) result = result.flatMap(m -> f.encodeField(input, ops, m));
                return result;
            }
        };
    }

    private <T> DataResult<Map<T, T>> encodeField(O input, DynamicOps<T> ops, Map<T, T> out) {
        return field.encode(getter.apply(input), ops, out);
    }

    private record Decoding<T>(DynamicOps<T> ops, T map) {
        <F> DataResult<F> read(RecordCodecBuilder<?, F> f) {
            return f.field.decode(ops, map);
        }
    }

    public static final class Instance<O> {
        public <A> P1<O, A> group(RecordCodecBuilder<O, A> a) {
            return new P1<>(a);
        }

        public <A, B, C> P3<O, A, B, C> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b, RecordCodecBuilder<O, C> c) {
            return new P3<>(a, b, c);
        }
    }

    /** A record codec made from its fields and the record's constructor. */
    public static final class Built<O> {
        private final java.util.List<RecordCodecBuilder<O, ?>> fields;
        private final Function<Decoding<?>, DataResult<O>> decode;

        private Built(java.util.List<RecordCodecBuilder<O, ?>> fields, Function<Decoding<?>, DataResult<O>> decode) {
            this.fields = fields;
            this.decode = decode;
        }
    }

    public record P1<O, A>(RecordCodecBuilder<O, A> a) {
        public Built<O> apply(Instance<O> instance, Function<A, O> constructor) {
            return new Built<>(java.util.List.of(a), d -> d.read(a).flatMap(x -> DataResult.success(constructor.apply(x))));
        }
    }

    public record P3<O, A, B, C>(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b, RecordCodecBuilder<O, C> c) {
        public Built<O> apply(Instance<O> instance, Function3<A, B, C, O> constructor) {
            return new Built<>(java.util.List.of(a, b, c), d -> d.read(a).flatMap(x -> d.read(b).flatMap(y -> d.read(c).flatMap(z -> DataResult.success(constructor.apply(x, y, z))))));
        }
    }

    public interface Function3<A, B, C, R> {
        R apply(A a, B b, C c);
    }
}
