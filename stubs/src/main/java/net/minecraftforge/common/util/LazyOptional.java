// Stand-in for Forge net.minecraftforge.common.util.LazyOptional: an optional value resolved on first use.
package net.minecraftforge.common.util;

import java.util.Optional;
import java.util.function.Supplier;

public class LazyOptional<T> {
    private static final LazyOptional<Object> EMPTY = new LazyOptional<>(null);

    private Supplier<? extends T> supplier;
    private T value;

    private LazyOptional(Supplier<? extends T> supplier) {
        this.supplier = supplier;
    }

    public static <T> LazyOptional<T> of(Supplier<T> instanceSupplier) {
        return instanceSupplier == null ? empty() : new LazyOptional<>(instanceSupplier);
    }

    /** Stand-in helper: present iff {@code instance} is not null. */
    public static <T> LazyOptional<T> ofNullable(T instance) {
        return instance == null ? empty() : new LazyOptional<>(() -> instance);
    }

    @SuppressWarnings("unchecked")
    public static <T> LazyOptional<T> empty() {
        return (LazyOptional<T>) EMPTY;
    }

    private synchronized T getValue() {
        if (supplier != null) {
            // A supplier that returns null just makes this optional empty here, whereas Forge's
            // LazyOptional throws IllegalStateException.
            value = supplier.get();
            supplier = null;
        }
        return value;
    }

    public boolean isPresent() {
        return getValue() != null;
    }

    public T orElse(T other) {
        T v = getValue();
        return v != null ? v : other;
    }

    public Optional<T> resolve() {
        return Optional.ofNullable(getValue());
    }
}
