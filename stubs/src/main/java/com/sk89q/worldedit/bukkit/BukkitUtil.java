// Stand-in for WorldEdit (not the real plug-in): conversions between Bukkit and WorldEdit points.
package com.sk89q.worldedit.bukkit;

import org.bukkit.Location;
import org.bukkit.World;

import com.sk89q.worldedit.Vector;

public final class BukkitUtil {
    private BukkitUtil() {
    }

    public static Vector toVector(Location location) {
        return new Vector(location.getX(), location.getY(), location.getZ());
    }

    public static Location toLocation(World world, Vector pt) {
        return new Location(world, pt.getX(), pt.getY(), pt.getZ());
    }
}
