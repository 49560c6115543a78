// Stand-in for the Bukkit API (not the real server): a root section that may have defaults.
package org.bukkit.configuration;

public class Configuration extends ConfigurationSection {
    private Configuration defaults;

    public Configuration getDefaults() { return defaults; }
    public void setDefaults(Configuration defaults) { this.defaults = defaults; }
}
