// Stand-in for Forge: a handler resolved on first use, which its owner can invalidate.
package net.minecraftforge.common.util;

import java.util.Optional;
import java.util.function.Supplier;

public final class LazyOptional<T> {
    private static final LazyOptional<Void> EMPTY = new LazyOptional<>(null);
    private Supplier<? extends T> supplier;
    private T value;

    private LazyOptional(Supplier<? extends T> supplier) {
        this.supplier = supplier;
    }

    public static <T> LazyOptional<T> of(Supplier<T> supplier) {
        return supplier == null ? empty() : new LazyOptional<>(supplier);
    }

    public static <T> LazyOptional<T> empty() {
        return EMPTY.cast();
    }

    @SuppressWarnings("unchecked")
    public <X> LazyOptional<X> cast() {
        return (LazyOptional<X>) this;
    }

    public Optional<T> resolve() {
        // This stub resolves without a lock, so two threads can both call the supplier; Forge's
        // LazyOptional resolves under a lock.
        if (supplier != null && value == null) value = supplier.get();
        return supplier == null ? Optional.empty() : Optional.ofNullable(value);
    }

    public <X extends Throwable> T orElseThrow(Supplier<? extends X> exception) throws X {
        return resolve().orElseThrow(exception);
    }

    /** After this the optional is empty. */
    public void invalidate() {
        if (this != EMPTY) supplier = null;
    }
}
