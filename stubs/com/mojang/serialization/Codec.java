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

    /** The value under a key of a map; a missing key is an error. */
    default MapCodec<A> fieldOf(String name) {
        return MapCodec.field(this, name, false).map(o -> o.orElseThrow(), java.util.Optional::of);
    }

    /** The value under a key of a map, empty when the key is missing. */
    default MapCodec<java.util.Optional<A>> optionalFieldOf(String name) {
        return MapCodec.field(this, name, true);
    }
}
