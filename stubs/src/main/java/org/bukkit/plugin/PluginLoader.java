// Stand-in for the Bukkit API (not the real server): enables and disables plug-ins through the plugin manager.
package org.bukkit.plugin;

import org.bukkit.Bukkit;

public class PluginLoader {
    public void enablePlugin(Plugin plugin) {
        Bukkit.getPluginManager().enablePlugin(plugin);
    }

    public void disablePlugin(Plugin plugin) {
        Bukkit.getPluginManager().disablePlugin(plugin);
    }
}
