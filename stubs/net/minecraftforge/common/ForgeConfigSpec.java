// Stand-in for Forge: config specs built with push/pop sections, values with defaults, ranges and set, read from
// and written to a TOML file (with night-config, the library Forge uses) with their sections and comments.
package net.minecraftforge.common;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.*;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.toml.TomlFormat;
import com.electronwill.nightconfig.toml.TomlParser;
import com.electronwill.nightconfig.toml.TomlWriter;

public class ForgeConfigSpec {
    private boolean loaded;
    /** The values in the order they were defined, and the comments of values and sections by their path. */
    private final List<ConfigValue<?>> values = new ArrayList<>();
    private final Map<String, String> comments = new LinkedHashMap<>();

    public boolean isLoaded() {
        return loaded;
    }

    /** Called by the loader: COMMON/CLIENT with the mods, SERVER while a server runs. */
    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    /**
     * Reads the values from the file; a value that is missing, out of its range or of the wrong type takes its
     * default, and then the file is written again, with every section, comment and value (so a missing file is
     * written whole with the defaults).
     */
    public void load(Path file) throws IOException {
        CommentedConfig config = null;
        if (Files.exists(file)) {
            try (Reader in = Files.newBufferedReader(file)) {
                config = new TomlParser().parse(in);
            }
        }
        boolean correct = config == null;
        for (ConfigValue<?> value : values) correct |= !value.load(config == null ? null : config.get(value.path));
        if (!correct) return;
        CommentedConfig out = CommentedConfig.of(LinkedHashMap::new, TomlFormat.instance());
        for (ConfigValue<?> value : values) out.set(value.path, value.value instanceof Enum<?> e ? e.name() : value.value);
        comments.forEach(out::setComment);
        Files.createDirectories(file.getParent());
        try (Writer writer = Files.newBufferedWriter(file)) {
            new TomlWriter().write(out, writer);
        }
    }

    public static class Builder {
        private final Deque<String> path = new ArrayDeque<>();
        private final ForgeConfigSpec spec = new ForgeConfigSpec();
        private String comment;

        public Builder push(String name) {
            if (comment != null) spec.comments.put(path(name), comment);
            comment = null;
            path.addLast(name);
            return this;
        }

        public Builder pop() {
            if (path.isEmpty()) throw new IllegalArgumentException("Attempted to pop more elements than were pushed");
            path.removeLast();
            return this;
        }

        /** The comment of the next section or value, written above it in the file. */
        public Builder comment(String... comment) {
            this.comment = String.join("\n", comment);
            return this;
        }

        /** Translation keys only show in a config screen, which the stand-in has not. */
        public Builder translation(String key) {
            return this;
        }

        private <V extends ConfigValue<?>> V add(V value, String allowed) {
            String text = allowed == null ? comment : comment == null ? allowed : comment + "\n" + allowed;
            if (text != null) spec.comments.put(((ConfigValue<?>) value).path, text);
            comment = null;
            return value;
        }

        private String path(String name) {
            return path.isEmpty() ? name : String.join(".", path) + "." + name;
        }

        public <T> ConfigValue<T> define(String name, T defaultValue) {
            return define(name, defaultValue, o -> o != null && defaultValue.getClass().isInstance(o));
        }

        @SuppressWarnings("unchecked")
        public <T> ConfigValue<T> define(String name, T defaultValue, Predicate<Object> validator) {
            return add(new ConfigValue<>(spec, path(name), defaultValue, v -> validator.test(v) ? (T) v : null), null);
        }

        public BooleanValue define(String name, boolean defaultValue) {
            return add(new BooleanValue(spec, path(name), defaultValue), null);
        }

        /** Whole numbers only; out of the range is invalid. */
        public IntValue defineInRange(String name, int defaultValue, int min, int max) {
            return add(new IntValue(spec, path(name), defaultValue, v -> (v instanceof Integer || v instanceof Long)
                    && ((Number) v).longValue() >= min && ((Number) v).longValue() <= max ? ((Number) v).intValue() : null),
                    "Range: " + min + " ~ " + max);
        }

        public DoubleValue defineInRange(String name, double defaultValue, double min, double max) {
            return add(new DoubleValue(spec, path(name), defaultValue, v -> v instanceof Number n
                    && n.doubleValue() >= min && n.doubleValue() <= max ? n.doubleValue() : null),
                    "Range: " + min + " ~ " + max);
        }

        public <E extends Enum<E>> EnumValue<E> defineEnum(String name, E defaultValue) {
            Class<E> type = defaultValue.getDeclaringClass();
            return add(new EnumValue<>(spec, path(name), defaultValue, v -> type.isInstance(v) ? type.cast(v)
                    : Arrays.stream(type.getEnumConstants()).filter(e -> e.name().equals(v)).findFirst().orElse(null)),
                    "Allowed Values: " + String.join(", ", Arrays.stream(type.getEnumConstants()).map(Enum::name).toList()));
        }

        /** Every element must pass the validator, or the whole list is invalid. */
        @SuppressWarnings("unchecked")
        public <T> ConfigValue<List<? extends T>> defineListAllowEmpty(String name, List<? extends T> defaultValue, Predicate<Object> elementValidator) {
            return add(new ConfigValue<>(spec, path(name), defaultValue,
                    v -> v instanceof List<?> list && list.stream().allMatch(elementValidator) ? (List<? extends T>) list : null), null);
        }

        public ForgeConfigSpec build() {
            if (!path.isEmpty()) throw new IllegalStateException("Missing pop() for section " + path);
            return spec;
        }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        private final ForgeConfigSpec spec;
        private final String path;
        private final T defaultValue;
        /** The value as this key takes it, or null when it is invalid. */
        private final Function<Object, T> read;
        private T value;

        ConfigValue(ForgeConfigSpec spec, String path, T defaultValue, Function<Object, T> read) {
            this.spec = spec;
            this.path = path;
            this.defaultValue = defaultValue;
            this.read = read;
            this.value = defaultValue;
            spec.values.add(this);
        }

        /** As in Forge, reading a value before its config is loaded is an error. */
        @Override
        public T get() {
            if (!spec.loaded) throw new IllegalStateException("Cannot get config value before config is loaded: " + path);
            return value;
        }

        /** An invalid value (out of its range or of the wrong type) falls back to the default. */
        public void set(T value) {
            load(value);
        }

        /** Takes the value, or the default when it is missing or invalid; false then. */
        boolean load(Object raw) {
            T taken = raw == null ? null : read.apply(raw);
            value = taken != null ? taken : defaultValue;
            return taken != null;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(ForgeConfigSpec spec, String path, boolean defaultValue) {
            super(spec, path, defaultValue, v -> v instanceof Boolean b ? b : null);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(ForgeConfigSpec spec, String path, int defaultValue, Function<Object, Integer> read) {
            super(spec, path, defaultValue, read);
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(ForgeConfigSpec spec, String path, double defaultValue, Function<Object, Double> read) {
            super(spec, path, defaultValue, read);
        }
    }

    public static class EnumValue<E extends Enum<E>> extends ConfigValue<E> {
        EnumValue(ForgeConfigSpec spec, String path, E defaultValue, Function<Object, E> read) {
            super(spec, path, defaultValue, read);
        }
    }
}
