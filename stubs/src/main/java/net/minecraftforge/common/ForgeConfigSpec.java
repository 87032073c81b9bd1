// Stand-in for Forge net.minecraftforge.common.ForgeConfigSpec: values kept in memory with their defaults;
// the file given by ModLoadingContext.registerConfig is read back on registration and written by save(),
// as plain "path=value" lines (no TOML library). Lists: "path=<size>" then one escaped "path[i]=element"
// line per element; elements are kept in their string form (the mod's lists are lists of strings).
package net.minecraftforge.common;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;
    private Path file;

    private ForgeConfigSpec(List<ConfigValue<?>> values) {
        this.values = List.copyOf(values);
        for (ConfigValue<?> value : this.values) {
            value.spec = this;
        }
    }

    /** Stand-in for Forge's config loading: reads saved values if the file exists and remembers the file. */
    public void load(Path configFile) {
        file = configFile;
        Map<String, String> saved = new HashMap<>();
        if (Files.exists(configFile)) {
            try {
                for (String line : Files.readAllLines(configFile, StandardCharsets.UTF_8)) {
                    int eq = line.indexOf('=');
                    if (eq > 0 && !line.startsWith("#")) {
                        saved.put(line.substring(0, eq), line.substring(eq + 1));
                    }
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        for (ConfigValue<?> value : values) {
            value.load(saved);
        }
    }

    /** Writes every value of this spec to its file. */
    public void save() {
        if (file == null) {
            throw new IllegalStateException("Cannot save config value without assigned Config object present");
        }
        List<String> lines = new ArrayList<>();
        for (ConfigValue<?> value : values) {
            value.write(lines);
        }
        try {
            if (file.getParent() != null) {
                Files.createDirectories(file.getParent());
            }
            Files.write(file, lines, StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static class Builder {
        private final List<String> currentPath = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();

        public Builder() {
        }

        public Builder push(String path) {
            currentPath.add(path);
            return this;
        }

        public Builder pop() {
            // Popping with an empty path throws IndexOutOfBoundsException here, where Forge throws
            // IllegalArgumentException.
            currentPath.remove(currentPath.size() - 1);
            return this;
        }

        /**
         * Discards the lines, whereas Forge attaches them to the next defined value and writes
         * them into the config file.
         */
        public Builder comment(String... lines) {
            return this;
        }

        public BooleanValue define(String path, boolean defaultValue) {
            BooleanValue value = new BooleanValue(fullPath(path), defaultValue);
            values.add(value);
            return value;
        }

        public <T> ConfigValue<List<? extends T>> defineList(String path, List<? extends T> defaultValue,
                                                            Predicate<Object> elementValidator) {
            ListValue<T> value = new ListValue<>(fullPath(path), defaultValue, elementValidator);
            values.add(value);
            return value;
        }

        public ForgeConfigSpec build() {
            return new ForgeConfigSpec(values);
        }

        private String fullPath(String path) {
            List<String> parts = new ArrayList<>(currentPath);
            parts.add(path);
            return String.join(".", parts);
        }
    }

    public abstract static class ConfigValue<T> {
        final String path;
        final T defaultValue;
        T value;
        ForgeConfigSpec spec;

        ConfigValue(String path, T defaultValue) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.value = defaultValue;
        }

        public T get() {
            return value;
        }

        public void set(T newValue) {
            value = newValue;
        }

        public void save() {
            spec.save();
        }

        abstract void write(List<String> lines);

        /** Sets the saved value, or the default when the file has none (or an unreadable one). */
        abstract void load(Map<String, String> saved);
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(String path, boolean defaultValue) {
            super(path, defaultValue);
        }

        @Override
        void write(List<String> lines) {
            lines.add(path + "=" + value);
        }

        @Override
        void load(Map<String, String> saved) {
            String text = saved.get(path);
            value = "true".equals(text) || "false".equals(text) ? Boolean.valueOf(text) : defaultValue;
        }
    }

    private static class ListValue<T> extends ConfigValue<List<? extends T>> {
        private final Predicate<Object> elementValidator;

        ListValue(String path, List<? extends T> defaultValue, Predicate<Object> elementValidator) {
            super(path, defaultValue);
            this.elementValidator = elementValidator;
        }

        @Override
        void write(List<String> lines) {
            lines.add(path + "=" + value.size());
            for (int i = 0; i < value.size(); i++) {
                lines.add(path + "[" + i + "]=" + escape(String.valueOf(value.get(i))));
            }
        }

        @Override
        @SuppressWarnings("unchecked")
        void load(Map<String, String> saved) {
            value = defaultValue;
            int size;
            try {
                size = Integer.parseInt(saved.getOrDefault(path, ""));
            } catch (NumberFormatException e) {
                return;
            }
            List<Object> loaded = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                String text = saved.get(path + "[" + i + "]");
                if (text == null) {
                    return;
                }
                loaded.add(unescape(text));
            }
            // As Forge corrects a list: invalid elements are dropped; nothing valid left means the default.
            int before = loaded.size();
            loaded.removeIf(elementValidator.negate());
            if (loaded.size() < before && loaded.isEmpty()) {
                return;
            }
            value = (List<? extends T>) loaded;
        }

        private static String escape(String s) {
            return s.replace("\\", "\\\\").replace("\n", "\\n").replace("\r", "\\r");
        }

        private static String unescape(String s) {
            StringBuilder out = new StringBuilder();
            for (int i = 0; i < s.length(); i++) {
                char c = s.charAt(i);
                if (c == '\\' && i + 1 < s.length()) {
                    char next = s.charAt(++i);
                    out.append(next == 'n' ? '\n' : next == 'r' ? '\r' : next);
                } else {
                    out.append(c);
                }
            }
            return out.toString();
        }
    }
}
