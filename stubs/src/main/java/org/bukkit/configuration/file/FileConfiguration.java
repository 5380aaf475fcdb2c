// Stand-in for the Bukkit API, not the real one: only what MobBundle and the stand-in server call.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Values under dotted paths, such as Stacking.Name.Toggle, kept as nested maps. A value missing
 * from the file falls back to its default.
 */
public abstract class FileConfiguration {

    protected Map<String, Object> values = new LinkedHashMap<>();
    private final Map<String, Object> defaults = new LinkedHashMap<>();
    private final Options options = new Options();

    public class Options {

        private boolean copyDefaults;

        /**
         * With <code>true</code>, the defaults missing from the file are written when it is saved.
         */
        public Options copyDefaults(boolean value) {
            copyDefaults = value;
            return this;
        }
    }

    public Options options() {
        return options;
    }

    public int getInt(String path) {
        // A value that is present but not a number gives 0 here, while Bukkit falls back to the
        // default when there is one.
        return get(path) instanceof Number number ? number.intValue() : 0;
    }

    public boolean getBoolean(String path) {
        return get(path) instanceof Boolean value && value;
    }

    /**
     * A fresh list on each call.
     */
    public List<String> getStringList(String path) {
        List<String> list = new ArrayList<>();
        // Every element is turned into text, including nested maps and nulls, whereas Bukkit keeps
        // only strings and primitive wrappers.
        if (get(path) instanceof List<?> values)
            for (Object value : values)
                list.add(String.valueOf(value));
        return list;
    }

    public void set(String path, Object value) {
        put(values, path, value);
    }

    public void addDefault(String path, Object value) {
        put(defaults, path, value);
    }

    public abstract void save(File file) throws IOException;

    protected Map<String, Object> valuesToSave() {
        if (options.copyDefaults)
            copyMissing(defaults, values);
        return values;
    }

    private Object get(String path) {
        Object value = find(values, path);
        return value != null ? value : find(defaults, path);
    }

    private static Object find(Map<String, Object> map, String path) {
        Object node = map;
        for (String key : path.split("\\."))
            node = node instanceof Map<?, ?> section ? section.get(key) : null;
        return node;
    }

    @SuppressWarnings("unchecked")
    private static void put(Map<String, Object> map, String path, Object value) {
        String[] keys = path.split("\\.");
        for (int i = 0; i < keys.length - 1; i++) {
            if (!(map.get(keys[i]) instanceof Map))
                map.put(keys[i], new LinkedHashMap<String, Object>());
            map = (Map<String, Object>) map.get(keys[i]);
        }
        map.put(keys[keys.length - 1], value);
    }

    @SuppressWarnings("unchecked")
    private static void copyMissing(Map<String, Object> from, Map<String, Object> to) {
        from.forEach((key, value) -> {
            if (value instanceof Map && to.get(key) instanceof Map)
                copyMissing((Map<String, Object>) value, (Map<String, Object>) to.get(key));
            else if (to.get(key) == null)
                to.put(key, value);
        });
    }
}
