// Stand-in for WorldGuard (not the real plug-in): static access to the WorldGuard on the server.
package com.sk89q.worldguard.bukkit;

import org.bukkit.Bukkit;
import org.bukkit.World;

import com.sk89q.worldguard.protection.managers.RegionManager;

public class WGBukkit {
    private WGBukkit() {
    }

    /** The plug-in named "WorldGuard" on the server, or null. */
    public static WorldGuardPlugin getPlugin() {
        return (WorldGuardPlugin) Bukkit.getServer().getPluginManager().getPlugin("WorldGuard");
    }

    /**
     * The regions of the world. Without WorldGuard on the server this throws what a missing
     * WorldGuard jar would: NoClassDefFoundError.
     */
    public static RegionManager getRegionManager(World world) {
        WorldGuardPlugin plugin = getPlugin();
        if (plugin == null) {
            throw new NoClassDefFoundError("com/sk89q/worldguard/bukkit/WorldGuardPlugin");
        }
        return plugin.getRegionManager(world);
    }
}
