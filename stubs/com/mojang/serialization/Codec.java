// Stand-in for DataFixerUpper: encodes values into, and decodes them from, any DynamicOps format.
package com.mojang.serialization;

public interface Codec<A> {
    Codec<Integer> INT = new Codec<>() {
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, Integer input) {
            return DataResult.success(ops.createInt(input));
        }

        public <T> DataResult<Integer> parse(DynamicOps<T> ops, T input) {
            return ops.getNumberValue(input).flatMap(n -> DataResult.success(n.intValue()));
        }
    };
    Codec<Float> FLOAT = new Codec<>() {
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, Float input) {
            return DataResult.success(ops.createFloat(input));
        }

        public <T> DataResult<Float> parse(DynamicOps<T> ops, T input) {
            return ops.getNumberValue(input).flatMap(n -> DataResult.success(n.floatValue()));
        }
    };
    Codec<String> STRING = new Codec<>() {
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, String input) {
            return DataResult.success(ops.createString(input));
        }

        public <T> DataResult<String> parse(DynamicOps<T> ops, T input) {
            return ops.getStringValue(input);
        }
    };

    <T> DataResult<T> encodeStart(DynamicOps<T> ops, A input);

    <T> DataResult<A> parse(DynamicOps<T> ops, T input);

    /** A list of such values; the first that fails fails the list. */
    default Codec<java.util.List<A>> listOf() {
        Codec<A> element = this;
        return new Codec<>() {
            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, java.util.List<A> input) {
                java.util.List<T> out = new java.util.ArrayList<>();
                DataResult<java.util.List<T>> result = DataResult.success(out);
                for (A a : input) result = result.flatMap(l -> element.encodeStart(ops, a).flatMap(t -> {
                    l.add(t);
                    return DataResult.success(l);
                }));
                return result.flatMap(l -> DataResult.success(ops.createList(l.stream())));
            }

            public <T> DataResult<java.util.List<A>> parse(DynamicOps<T> ops, T input) {
                return ops.getStream(input).flatMap(stream -> {
                    DataResult<java.util.List<A>> result = DataResult.success(new java.util.ArrayList<>());
                    for (T t : (Iterable<T>) stream::iterator) result = result.flatMap(l -> element.parse(ops, t).flatMap(a -> {
                        l.add(a);
                        return DataResult.success(l);
                    }));
                    return result;
                });
            }
        };
    }

    /** The value under a key of a map; a missing key is an error. */
    default MapCodec<A> fieldOf(String name) {
        return MapCodec.field(this, name, false).map(o -> o.orElseThrow(), java.util.Optional::of);
    }

    /** The value under a key of a map, empty when the key is missing. */
    default MapCodec<java.util.Optional<A>> optionalFieldOf(String name) {
        return MapCodec.field(this, name, true);
    }
}
