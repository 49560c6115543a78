// Stand-in for WorldGuard (not the real plug-in): a box of blocks from min to max, both included.
package com.sk89q.worldguard.protection.regions;

import org.bukkit.util.Vector;

public class ProtectedCuboidRegion extends ProtectedRegion {
    private final Vector min, max;

    /** The corners are block positions (here Bukkit vectors, so WorldEdit is not needed). */
    public ProtectedCuboidRegion(String id, Vector min, Vector max) {
        super(id);
        // The corners are kept as given, not sorted as WorldGuard sorts them, so a min above max
        // on any axis contains no block.
        this.min = min.clone();
        this.max = max.clone();
    }

    @Override
    public boolean contains(int x, int y, int z) {
        return x >= min.getBlockX() && x <= max.getBlockX() && y >= min.getBlockY() && y <= max.getBlockY()
                && z >= min.getBlockZ() && z <= max.getBlockZ();
    }
}
