// Stand-in for WorldEdit (not the real plug-in): a Bukkit world as WorldEdit edits it.
package com.sk89q.worldedit.bukkit;

import org.bukkit.World;

public class BukkitWorld {
    private final World world;

    public BukkitWorld(World world) {
        this.world = world;
    }

    public World getWorld() { return world; }
}
