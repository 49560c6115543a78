// Stand-in for the Bukkit API (not the real server): the plugin manager keeps the registrations,
// so a handler list only marks an event type and unregisters through it.
package org.bukkit.event;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public class HandlerList {
    public static void unregisterAll(Listener listener) {
        Bukkit.getPluginManager().unregister(listener);
    }

    public static void unregisterAll(Plugin plugin) {
        Bukkit.getPluginManager().unregister(plugin);
    }

    /**
     * Drops the listener from every event here, unlike Bukkit, which drops it from this list only.
     */
    public void unregister(Listener listener) {
        unregisterAll(listener);
    }
}
