// Stand-in for the Bukkit API (not the real server): YAML read by SnakeYAML; a map
// with "==: org.bukkit.inventory.ItemStack" is read back as an item stack.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.inventory.ItemStack;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {

    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        if (file.exists()) {
            try {
                config.load(new InputStreamReader(new FileInputStream(file), "UTF-8"));
            } catch (Exception e) {
                Bukkit.getLogger().severe("Cannot load " + file + ": " + e);
            }
        }
        return config;
    }

    public static YamlConfiguration loadConfiguration(Reader reader) {
        YamlConfiguration config = new YamlConfiguration();
        try {
            config.load(reader);
        } catch (IOException e) {
            Bukkit.getLogger().severe("Cannot load configuration: " + e);
        }
        return config;
    }

    public void load(Reader reader) throws IOException {
        StringBuilder sb = new StringBuilder();
        char[] buf = new char[4096];
        for (int n; (n = reader.read(buf)) > 0;) {
            sb.append(buf, 0, n);
        }
        reader.close();
        loadFromString(sb.toString());
    }

    @Override
    public void loadFromString(String contents) {
        map.clear();
        Object loaded = new Yaml().load(contents);
        // A top level that is not a map leaves the configuration empty, and SnakeYAML's parse
        // errors propagate unchecked; Bukkit throws InvalidConfigurationException in both cases.
        if (loaded instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) loaded).entrySet()) {
                set(String.valueOf(e.getKey()), read(e.getValue()));
            }
        }
    }

    /** Turns serialized item stacks into ItemStack, inside maps and lists too. */
    private static Object read(Object value) {
        if (value instanceof Map) {
            Map<String, Object> m = new LinkedHashMap<String, Object>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                m.put(String.valueOf(e.getKey()), read(e.getValue()));
            }
            // Only item stacks are rebuilt; Bukkit does this for every class registered for
            // configuration serialization.
            return ItemStack.class.getName().equals(m.get("==")) ? ItemStack.deserialize(m) : m;
        }
        if (value instanceof List) {
            List<Object> l = new ArrayList<Object>();
            for (Object o : (List<?>) value) {
                l.add(read(o));
            }
            return l;
        }
        return value;
    }
}
