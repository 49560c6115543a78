// Stand-in for the Bukkit API (not the real server): a section of a configuration, with the
// API's path rules ('.' separates keys, "" is the section itself, missing keys fall back to the
// root's defaults).
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.inventory.ItemStack;

public class ConfigurationSection {
    protected final Map<String, Object> map = new LinkedHashMap<String, Object>();
    private final ConfigurationSection parent;
    private final String name;

    protected ConfigurationSection() {
        this(null, "");
    }

    protected ConfigurationSection(ConfigurationSection parent, String name) {
        this.parent = parent;
        this.name = name;
    }

    public String getName() { return name; }

    public Configuration getRoot() {
        ConfigurationSection s = this;
        while (s.parent != null) {
            s = s.parent;
        }
        return s instanceof Configuration ? (Configuration) s : null;
    }

    public String getCurrentPath() {
        if (parent == null) {
            return "";
        }
        String p = parent.getCurrentPath();
        return p.isEmpty() ? name : p + "." + name;
    }

    /** The same path in the root's defaults, or null. */
    public ConfigurationSection getDefaultSection() {
        Configuration root = getRoot();
        Configuration defaults = root == null ? null : root.getDefaults();
        if (defaults == null || defaults == this) {
            return null;
        }
        return defaults.getConfigurationSection(getCurrentPath());
    }

    public Object get(String path) {
        Object val = get(path, null);
        if (val == null) {
            ConfigurationSection defaults = getDefaultSection();
            val = defaults == null ? null : defaults.get(path);
        }
        return val;
    }

    public Object get(String path, Object def) {
        if (path.isEmpty()) {
            return this;
        }
        // The separator is always '.', whereas Bukkit lets the root's options choose another one.
        int dot = path.indexOf('.');
        if (dot < 0) {
            Object val = map.get(path);
            return val == null ? def : val;
        }
        Object child = map.get(path.substring(0, dot));
        return child instanceof ConfigurationSection ? ((ConfigurationSection) child).get(path.substring(dot + 1), def) : def;
    }

    public boolean contains(String path) { return get(path) != null; }
    public boolean isConfigurationSection(String path) { return get(path) instanceof ConfigurationSection; }

    public String getString(String path) {
        Object val = get(path);
        return val == null || val instanceof ConfigurationSection ? null : val.toString();
    }

    public String getString(String path, String def) {
        Object val = get(path, def);
        return val == null ? def : val.toString();
    }

    public int getInt(String path) { return getInt(path, 0, true); }
    public int getInt(String path, int def) { return getInt(path, def, false); }

    private int getInt(String path, int def, boolean useDefaults) {
        Object val = useDefaults ? get(path) : get(path, null);
        return val instanceof Number ? ((Number) val).intValue() : def;
    }

    public long getLong(String path) {
        Object val = get(path);
        return val instanceof Number ? ((Number) val).longValue() : 0;
    }

    public double getDouble(String path) {
        Object val = get(path);
        return val instanceof Number ? ((Number) val).doubleValue() : 0;
    }

    public double getDouble(String path, double def) {
        Object val = get(path, null);
        return val instanceof Number ? ((Number) val).doubleValue() : def;
    }

    public boolean getBoolean(String path) {
        Object val = get(path);
        return val instanceof Boolean ? (Boolean) val : false;
    }

    public boolean getBoolean(String path, boolean def) {
        Object val = get(path, null);
        return val instanceof Boolean ? (Boolean) val : def;
    }

    public List<?> getList(String path) {
        Object val = get(path);
        return val instanceof List ? (List<?>) val : null;
    }

    public List<String> getStringList(String path) {
        List<String> result = new ArrayList<String>();
        List<?> list = getList(path);
        if (list != null) {
            for (Object o : list) {
                if (o instanceof String || o instanceof Number || o instanceof Boolean || o instanceof Character) {
                    result.add(String.valueOf(o));
                }
            }
        }
        return result;
    }

    public ItemStack getItemStack(String path) {
        Object val = get(path);
        return val instanceof ItemStack ? (ItemStack) val : null;
    }

    public ItemStack getItemStack(String path, ItemStack def) {
        Object val = get(path, def);
        return val instanceof ItemStack ? (ItemStack) val : def;
    }

    /** The section at the path, or, when only the defaults hold one, the defaults' section. */
    public ConfigurationSection getConfigurationSection(String path) {
        Object val = get(path, null);
        if (val != null) {
            return val instanceof ConfigurationSection ? (ConfigurationSection) val : null;
        }
        // Bukkit instead creates and returns an empty section at this path in this configuration;
        // here the defaults' own section comes back, so writes to it change the defaults.
        ConfigurationSection defaults = getDefaultSection();
        return defaults == null ? null : defaults.getConfigurationSection(path);
    }

    public Set<String> getKeys(boolean deep) {
        return getValues(deep).keySet();
    }

    public Map<String, Object> getValues(boolean deep) {
        Map<String, Object> result = new LinkedHashMap<String, Object>();
        for (Map.Entry<String, Object> e : map.entrySet()) {
            result.put(e.getKey(), e.getValue());
            if (deep && e.getValue() instanceof ConfigurationSection) {
                for (Map.Entry<String, Object> sub : ((ConfigurationSection) e.getValue()).getValues(true).entrySet()) {
                    result.put(e.getKey() + "." + sub.getKey(), sub.getValue());
                }
            }
        }
        return result;
    }

    public void set(String path, Object value) {
        int dot = path.indexOf('.');
        if (dot >= 0) {
            String head = path.substring(0, dot);
            ConfigurationSection child = map.get(head) instanceof ConfigurationSection ? (ConfigurationSection) map.get(head) : createSection(head);
            child.set(path.substring(dot + 1), value);
        } else if (value == null) {
            map.remove(path);
        } else if (value instanceof Map) {
            createSection(path, (Map<?, ?>) value);
        } else {
            map.put(path, value);
        }
    }

    public ConfigurationSection createSection(String path) {
        int dot = path.indexOf('.');
        if (dot >= 0) {
            String head = path.substring(0, dot);
            ConfigurationSection child = map.get(head) instanceof ConfigurationSection ? (ConfigurationSection) map.get(head) : createSection(head);
            return child.createSection(path.substring(dot + 1));
        }
        ConfigurationSection section = new ConfigurationSection(this, path);
        map.put(path, section);
        return section;
    }

    public ConfigurationSection createSection(String path, Map<?, ?> values) {
        ConfigurationSection section = createSection(path);
        for (Map.Entry<?, ?> e : values.entrySet()) {
            section.set(String.valueOf(e.getKey()), e.getValue());
        }
        return section;
    }
}
