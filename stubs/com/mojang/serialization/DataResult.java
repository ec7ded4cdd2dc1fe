// Stand-in for DataFixerUpper: the result of an encode or decode, a value or an error message.
package com.mojang.serialization;

import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

public final class DataResult<R> {
    private final R value;
    private final Supplier<String> error;

    private DataResult(R value, Supplier<String> error) {
        this.value = value;
        this.error = error;
    }

    public static <R> DataResult<R> success(R value) {
        return new DataResult<>(value, null);
    }

    public static <R> DataResult<R> error(Supplier<String> message) {
        return new DataResult<>(null, message);
    }

    public Optional<R> result() {
        return error == null ? Optional.of(value) : Optional.empty();
    }

    public <T> DataResult<T> flatMap(Function<? super R, DataResult<T>> function) {
        return error == null ? function.apply(value) : error(error);
    }

    /** The value; on an error, onError gets the message and a RuntimeException is thrown. */
    public R getOrThrow(boolean allowPartial, Consumer<String> onError) {
        if (error == null) return value;
        String message = error.get();
        onError.accept(message);
        throw new RuntimeException(message);
    }

    @Override
    public String toString() {
        return error == null ? "DataResult.Success[" + value + "]" : "DataResult.Error['" + error.get() + "']";
    }
}
