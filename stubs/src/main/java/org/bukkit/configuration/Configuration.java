// Stand-in for the Bukkit API (not the real server): a root section that may have defaults.
package org.bukkit.configuration;

import java.util.Map;

public class Configuration extends ConfigurationSection {
    private Configuration defaults;
    private final ConfigurationOptions options = new ConfigurationOptions();

    public Configuration getDefaults() { return defaults; }
    public void setDefaults(Configuration defaults) { this.defaults = defaults; }
    public ConfigurationOptions options() { return options; }

    public void addDefault(String path, Object value) {
        if (defaults == null) {
            defaults = new Configuration();
        }
        defaults.set(path, value);
    }

    public void addDefaults(Map<String, Object> values) {
        for (Map.Entry<String, Object> e : values.entrySet()) {
            addDefault(e.getKey(), e.getValue());
        }
    }
}
