// Stand-in for Forge: config specs built with push/pop sections, values with defaults, ranges and set.
package net.minecraftforge.common;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;
import java.util.function.Predicate;
import java.util.function.Supplier;
import java.util.function.UnaryOperator;

public class ForgeConfigSpec {
    private boolean loaded;

    public boolean isLoaded() {
        return loaded;
    }

    /** Called by the loader: COMMON/CLIENT with the mods, SERVER while a server runs. */
    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public static class Builder {
        private final Deque<String> path = new ArrayDeque<>();
        private final ForgeConfigSpec spec = new ForgeConfigSpec();

        public Builder push(String name) {
            path.addLast(name);
            return this;
        }

        public Builder pop() {
            if (path.isEmpty()) throw new IllegalArgumentException("Attempted to pop more elements than were pushed");
            path.removeLast();
            return this;
        }

        /** Comments and translation keys only show in a config file or screen; the stand-in writes neither. */
        public Builder comment(String... comment) {
            return this;
        }

        public Builder translation(String key) {
            return this;
        }

        private String path(String name) {
            return path.isEmpty() ? name : String.join(".", path) + "." + name;
        }

        public <T> ConfigValue<T> define(String name, T defaultValue) {
            return define(name, defaultValue, o -> o != null && defaultValue.getClass().isInstance(o));
        }

        public <T> ConfigValue<T> define(String name, T defaultValue, Predicate<Object> validator) {
            return new ConfigValue<>(spec, path(name), defaultValue, v -> validator.test(v) ? v : defaultValue);
        }

        public BooleanValue define(String name, boolean defaultValue) {
            return new BooleanValue(spec, path(name), defaultValue);
        }

        /** Out-of-range values are clamped into the range. */
        public IntValue defineInRange(String name, int defaultValue, int min, int max) {
            return new IntValue(spec, path(name), defaultValue, v -> v == null ? defaultValue : Math.max(min, Math.min(max, v)));
        }

        public DoubleValue defineInRange(String name, double defaultValue, double min, double max) {
            return new DoubleValue(spec, path(name), defaultValue, v -> v == null || v.isNaN() ? defaultValue : Math.max(min, Math.min(max, v)));
        }

        public <E extends Enum<E>> EnumValue<E> defineEnum(String name, E defaultValue) {
            return new EnumValue<>(spec, path(name), defaultValue);
        }

        /** Every element must pass the validator, or the whole list falls back to the default. */
        public <T> ConfigValue<List<? extends T>> defineListAllowEmpty(String name, List<? extends T> defaultValue, Predicate<Object> elementValidator) {
            return new ConfigValue<>(spec, path(name), defaultValue,
                    v -> v != null && v.stream().allMatch(elementValidator) ? v : defaultValue);
        }

        public ForgeConfigSpec build() {
            if (!path.isEmpty()) throw new IllegalStateException("Missing pop() for section " + path);
            return spec;
        }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        private final ForgeConfigSpec spec;
        private final String path;
        private final UnaryOperator<T> correct;
        private T value;

        ConfigValue(ForgeConfigSpec spec, String path, T defaultValue, UnaryOperator<T> correct) {
            this.spec = spec;
            this.path = path;
            this.correct = correct;
            this.value = defaultValue;
        }

        /** As in Forge, reading a value before its config is loaded is an error. */
        @Override
        public T get() {
            if (!spec.loaded) throw new IllegalStateException("Cannot get config value before config is loaded: " + path);
            return value;
        }

        /** An invalid value is corrected (clamped into range, or the default) as Forge corrects a config file. */
        public void set(T value) {
            this.value = correct.apply(value);
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(ForgeConfigSpec spec, String path, boolean defaultValue) {
            super(spec, path, defaultValue, v -> v == null ? defaultValue : v);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(ForgeConfigSpec spec, String path, int defaultValue, UnaryOperator<Integer> correct) {
            super(spec, path, defaultValue, correct);
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(ForgeConfigSpec spec, String path, double defaultValue, UnaryOperator<Double> correct) {
            super(spec, path, defaultValue, correct);
        }
    }

    public static class EnumValue<E extends Enum<E>> extends ConfigValue<E> {
        EnumValue(ForgeConfigSpec spec, String path, E defaultValue) {
            super(spec, path, defaultValue, v -> v == null ? defaultValue : v);
        }
    }
}
