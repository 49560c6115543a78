// Stand-in for the Bukkit API (not the real server): a 16x16 column of a world, loaded until unloaded and loaded again when fetched.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Entity;

public class Chunk {
    private final World world;
    private final int x, z;
    boolean loaded = true;

    Chunk(World world, int x, int z) {
        this.world = world;
        this.x = x;
        this.z = z;
    }

    public World getWorld() { return world; }
    public int getX() { return x; }
    public int getZ() { return z; }
    public boolean isLoaded() { return loaded; }

    public boolean unload() {
        loaded = false;
        return true;
    }

    public Entity[] getEntities() {
        List<Entity> list = new ArrayList<Entity>();
        for (Entity e : world.getEntities()) {
            Location l = e.getLocation();
            if (l.getBlockX() >> 4 == x && l.getBlockZ() >> 4 == z) {
                list.add(e);
            }
        }
        return list.toArray(new Entity[0]);
    }
}
