// Stand-in for WorldEdit (not the real plug-in): changes to a world under a mask and a limit on
// changed blocks, kept back while queued, remembered so that they can be undone.
package com.sk89q.worldedit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.sk89q.worldedit.blocks.BaseBlock;
import com.sk89q.worldedit.bukkit.BukkitWorld;
import com.sk89q.worldedit.masks.Mask;

public class EditSession {
    private final BukkitWorld world;
    private final int maxBlocks;
    private Mask mask;
    private boolean queued;
    /** The block each changed position had before this session, in the order changed. */
    private final Map<Vector, BaseBlock> original = new LinkedHashMap<Vector, BaseBlock>();
    private final Map<Vector, BaseBlock> queue = new LinkedHashMap<Vector, BaseBlock>();

    /** maxBlocks -1 means no limit. */
    public EditSession(BukkitWorld world, int maxBlocks) {
        this.world = world;
        this.maxBlocks = maxBlocks;
    }

    public BukkitWorld getWorld() { return world; }
    public void setMask(Mask mask) { this.mask = mask; }
    public void enableQueue() { queued = true; }

    /** The number of positions this session changed. */
    public int size() { return original.size(); }

    public int getBlockType(Vector pt) { return world.getWorld().blockAt(pt.getBlockX(), pt.getBlockY(), pt.getBlockZ())[0]; }
    public int getBlockData(Vector pt) { return world.getWorld().blockAt(pt.getBlockX(), pt.getBlockY(), pt.getBlockZ())[1]; }

    /** False where the mask refuses the position. */
    public boolean setBlock(Vector pt, BaseBlock block) throws MaxChangedBlocksException {
        Vector pos = new Vector(pt.getBlockX(), pt.getBlockY(), pt.getBlockZ());
        if (mask != null && !mask.matches(this, pos)) {
            return false;
        }
        if (!original.containsKey(pos)) {
            if (maxBlocks != -1 && original.size() >= maxBlocks) {
                throw new MaxChangedBlocksException(maxBlocks);
            }
            original.put(pos, new BaseBlock(getBlockType(pos), getBlockData(pos)));
        }
        if (queued) {
            queue.put(pos, block);
        } else {
            world.getWorld().setBlockAt(pos.getBlockX(), pos.getBlockY(), pos.getBlockZ(), block.getType(), block.getData());
        }
        return true;
    }

    /** Writes the queued changes to the world. */
    public void flushQueue() {
        for (Map.Entry<Vector, BaseBlock> e : queue.entrySet()) {
            Vector p = e.getKey();
            world.getWorld().setBlockAt(p.getBlockX(), p.getBlockY(), p.getBlockZ(), e.getValue().getType(), e.getValue().getData());
        }
        queue.clear();
    }

    /** Puts back, through the given session, the blocks this session changed (last change first). */
    public void undo(EditSession sess) {
        List<Map.Entry<Vector, BaseBlock>> changes = new ArrayList<Map.Entry<Vector, BaseBlock>>(original.entrySet());
        Collections.reverse(changes);
        try {
            for (Map.Entry<Vector, BaseBlock> e : changes) {
                sess.setBlock(e.getKey(), e.getValue());
            }
        } catch (MaxChangedBlocksException e) {
            // the given session's limit stops the undo there
        }
    }
}
