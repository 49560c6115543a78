// Stand-in for the Bukkit API (not the real server): a snapshot of a block's type and data.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.material.MaterialData;

public class BlockState {
    protected final Block block;
    private Material type;
    private MaterialData data;

    public BlockState(Block block) {
        this.block = block;
        this.type = block.getType();
        this.data = MaterialData.of(type, block.getData());
    }

    public Block getBlock() { return block; }
    public World getWorld() { return block.getWorld(); }
    public Location getLocation() { return block.getLocation(); }
    public int getX() { return block.getX(); }
    public int getY() { return block.getY(); }
    public int getZ() { return block.getZ(); }
    public Material getType() { return type; }
    /**
     * Changes only this snapshot, and there is no update() to write it back to the block, unlike
     * Bukkit.
     */
    public void setType(Material type) { this.type = type; }
    public MaterialData getData() { return data; }
}
