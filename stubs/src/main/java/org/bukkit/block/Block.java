// Stand-in for the Bukkit API (not the real server): a view of one position in a world.
package org.bukkit.block;

import java.util.List;

import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.metadata.MetadataStore;
import org.bukkit.metadata.MetadataValue;
import org.bukkit.metadata.Metadatable;

public class Block implements Metadatable {
    private static final MetadataStore METADATA = new MetadataStore();
    private final World world;
    private final int x, y, z;

    public Block(World world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public World getWorld() { return world; }
    public int getX() { return x; }
    public int getY() { return y; }
    public int getZ() { return z; }
    public Location getLocation() { return new Location(world, x, y, z); }
    public Chunk getChunk() { return world.getChunkAt(this); }

    public Material getType() { return Material.getMaterial(getTypeId()); }
    public int getTypeId() { return world.blockAt(x, y, z)[0]; }
    public byte getData() { return (byte) world.blockAt(x, y, z)[1]; }
    public void setType(Material type) { setTypeIdAndData(type.getId(), (byte) 0, true); }

    /**
     * Ignores applyPhysics and returns true even when the block already had this type and data; in
     * Bukkit the flag triggers physics updates and the result tells whether the block changed.
     */
    public boolean setTypeIdAndData(int type, byte data, boolean applyPhysics) {
        world.setBlockAt(x, y, z, type, data);
        return true;
    }

    public boolean isEmpty() { return getType() == Material.AIR; }

    public Block getRelative(int modX, int modY, int modZ) { return world.getBlockAt(x + modX, y + modY, z + modZ); }

    public BlockFace getFace(Block block) {
        for (BlockFace face : BlockFace.values()) {
            if (block.x == x + face.getModX() && block.y == y + face.getModY() && block.z == z + face.getModZ()) {
                return face;
            }
        }
        return null;
    }

    public BlockState getState() {
        Material t = getType();
        // Only signs get a state subclass here, while Bukkit also gives typed states for other
        // blocks such as chests.
        return t == Material.SIGN_POST || t == Material.WALL_SIGN ? new Sign(this) : new BlockState(this);
    }

    public void setMetadata(String key, MetadataValue value) { METADATA.set(this, key, value); }
    public List<MetadataValue> getMetadata(String key) { return METADATA.get(this, key); }
    public boolean hasMetadata(String key) { return METADATA.has(this, key); }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Block)) {
            return false;
        }
        Block o = (Block) obj;
        return world == o.world && x == o.x && y == o.y && z == o.z;
    }

    @Override
    public int hashCode() {
        return (y << 24) ^ (x << 12) ^ z ^ world.hashCode();
    }

    @Override
    public String toString() {
        return "Block{" + world.getName() + "," + x + "," + y + "," + z + "," + getType() + "}";
    }
}
