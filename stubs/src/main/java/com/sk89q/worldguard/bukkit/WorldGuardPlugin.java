// Stand-in for WorldGuard (not the real plug-in): the "WorldGuard" plug-in a host or test adds to
// the server, keeping the regions of each world and answering build checks.
package com.sk89q.worldguard.bukkit;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

import com.sk89q.worldguard.protection.managers.RegionManager;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

public class WorldGuardPlugin extends JavaPlugin {
    private final Map<World, RegionManager> regionManagers = new HashMap<World, RegionManager>();

    /** Made by the host after the server: add it with getPluginManager().addPlugin(...). */
    public WorldGuardPlugin() {
        String yml = "name: WorldGuard\nmain: " + getClass().getName() + "\nversion: '5.9'\n";
        init(new PluginDescriptionFile(new ByteArrayInputStream(yml.getBytes())), new File(Bukkit.getServer().getPluginsFolder(), "WorldGuard"), null);
    }

    /** The regions of the world, empty at first. */
    public RegionManager getRegionManager(World world) {
        RegionManager manager = regionManagers.get(world);
        if (manager == null) {
            manager = new RegionManager();
            regionManagers.put(world, manager);
        }
        return manager;
    }

    /** True where no region covers the location, or the player is a member of a region that does. */
    public boolean canBuild(Player player, Location location) {
        // Only membership counts here. WorldGuard also weighs region owners, flags and the bypass
        // permission.
        boolean covered = false;
        for (ProtectedRegion region : getRegionManager(location.getWorld()).getApplicableRegions(location)) {
            if (region.getMembers().contains(player.getName())) {
                return true;
            }
            covered = true;
        }
        return !covered;
    }
}
