// Stand-in for the Bukkit API (not the real server): walks the blocks a ray passes through, from
// the start point's block along the direction, up to maxDistance blocks along the ray.
package org.bukkit.util;

import java.util.Iterator;
import java.util.NoSuchElementException;

import org.bukkit.World;
import org.bukkit.block.Block;

public class BlockIterator implements Iterator<Block> {
    private final World world;
    private final int maxDistance;
    private final int[] block = new int[3];
    private final int[] step = new int[3];
    /** Distance along the ray to the next boundary on each axis, and between boundaries. */
    private final double[] tMax = new double[3];
    private final double[] tDelta = new double[3];
    private Block next;

    /**
     * Here a maxDistance of 0 stops after the start block, while in Bukkit 0 means no limit.
     */
    public BlockIterator(World world, Vector start, Vector direction, double yOffset, int maxDistance) {
        this.world = world;
        this.maxDistance = maxDistance;
        double[] p = {start.getX(), start.getY() + yOffset, start.getZ()};
        double len = direction.length();
        double[] d = {direction.getX() / len, direction.getY() / len, direction.getZ() / len};
        for (int i = 0; i < 3; i++) {
            block[i] = (int) Math.floor(p[i]);
            step[i] = d[i] > 0 ? 1 : -1;
            tDelta[i] = len == 0 || d[i] == 0 ? Double.POSITIVE_INFINITY : Math.abs(1 / d[i]);
            double toBoundary = d[i] > 0 ? block[i] + 1 - p[i] : p[i] - block[i];
            tMax[i] = tDelta[i] == Double.POSITIVE_INFINITY ? tDelta[i] : toBoundary * tDelta[i];
        }
        next = world.getBlockAt(block[0], block[1], block[2]);
    }

    public boolean hasNext() {
        return next != null;
    }

    public Block next() {
        if (next == null) {
            throw new NoSuchElementException();
        }
        Block current = next;
        int axis = tMax[0] <= tMax[1] && tMax[0] <= tMax[2] ? 0 : tMax[1] <= tMax[2] ? 1 : 2;
        if (tMax[axis] > maxDistance) {
            next = null;
        } else {
            block[axis] += step[axis];
            tMax[axis] += tDelta[axis];
            next = world.getBlockAt(block[0], block[1], block[2]);
        }
        return current;
    }
}
