package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in for Bukkit's YamlConfiguration: dotted paths into nested maps, read and written by
 * SnakeYAML. A missing or unreadable file gives an empty configuration.
 */
public class YamlConfiguration {

    private Map<String, Object> root = new LinkedHashMap<>();

    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        if (file.exists()) {
            try (Reader reader = new FileReader(file)) {
                // Malformed YAML escapes as an unchecked exception here; Bukkit logs it and
                // returns an empty configuration.
                Map<String, Object> loaded = new Yaml().load(reader);
                if (loaded != null) {
                    config.root = loaded;
                }
            } catch (IOException e) {
                Bukkit.getLogger().severe("Cannot load " + file + ": " + e);
            }
        }
        return config;
    }

    public void save(File file) throws IOException {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        // Unlike Bukkit's save, no parent folders are created, so a missing data folder fails.
        try (Writer writer = new FileWriter(file)) {
            new Yaml(options).dump(root, writer);
        }
    }

    public Object get(String path) {
        Object node = root;
        for (String key : path.split("\\.")) {
            if (!(node instanceof Map)) {
                return null;
            }
            node = ((Map<?, ?>) node).get(key);
        }
        return node;
    }

    @SuppressWarnings("unchecked")
    public void set(String path, Object value) {
        String[] keys = path.split("\\.");
        Map<String, Object> node = root;
        for (int i = 0; i < keys.length - 1; i++) {
            node = (Map<String, Object>) node.computeIfAbsent(keys[i], key -> new LinkedHashMap<>());
        }
        node.put(keys[keys.length - 1], value);
    }

    public int getInt(String path) {
        Object value = get(path);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    public boolean getBoolean(String path) {
        return Boolean.TRUE.equals(get(path));
    }

    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    public List<String> getStringList(String path) {
        List<String> list = new ArrayList<>();
        Object value = get(path);
        if (value instanceof List) {
            for (Object item : (List<?>) value) {
                // Nulls and maps become text here; Bukkit keeps only strings and primitive
                // wrappers.
                list.add(String.valueOf(item));
            }
        }
        return list;
    }
}
