// Stand-in for the Bukkit API (not the real server): an in-memory world of blocks and entities.
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_7_R1.entity.CraftEntity;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.LightningStrike;
import org.bukkit.inventory.ItemStack;
import org.bukkit.entity.Player;

public class World {
    private final String name;
    private final UUID uid = UUID.randomUUID();
    /** Block type and data by packed position; absent means air. */
    private final Map<Long, int[]> blocks = new HashMap<Long, int[]>();
    private final Map<Long, Chunk> chunks = new HashMap<Long, Chunk>();
    private final List<Entity> entities = new ArrayList<Entity>();
    /** Explosions and lightning strikes, for a run to read: "explosion x,y,z power" / "lightning x,y,z". */
    public final List<String> events = new ArrayList<String>();

    public World(String name) {
        this.name = name;
    }

    public String getName() { return name; }
    public int getMaxHeight() { return 256; }

    static long key(int x, int y, int z) {
        return ((long) (x & 0x3FFFFFF) << 38) | ((long) (z & 0x3FFFFFF) << 12) | (y & 0xFFF);
    }

    /** Type id and data at a position (stand-in). */
    public int[] blockAt(int x, int y, int z) {
        int[] b = blocks.get(key(x, y, z));
        return b == null ? new int[2] : b;
    }

    /** Sets type id and data at a position (stand-in). */
    public void setBlockAt(int x, int y, int z, int type, int data) {
        if (type == 0) {
            blocks.remove(key(x, y, z));
        } else {
            blocks.put(key(x, y, z), new int[] {type, data});
        }
    }

    public Block getBlockAt(int x, int y, int z) { return new Block(this, x, y, z); }
    public Block getBlockAt(Location loc) { return getBlockAt(loc.getBlockX(), loc.getBlockY(), loc.getBlockZ()); }

    /** The y just above the highest non-air block of the column, 0 when it has none. */
    public int getHighestBlockYAt(int x, int z) {
        for (int y = getMaxHeight() - 1; y >= 0; y--) {
            if (blocks.containsKey(key(x, y, z))) {
                return y + 1;
            }
        }
        return 0;
    }

    public int getHighestBlockYAt(Location loc) { return getHighestBlockYAt(loc.getBlockX(), loc.getBlockZ()); }

    public Chunk getChunkAt(int x, int z) {
        long k = ((long) x << 32) | (z & 0xFFFFFFFFL);
        Chunk c = chunks.get(k);
        if (c == null) {
            c = new Chunk(this, x, z);
            chunks.put(k, c);
        }
        c.loaded = true;
        return c;
    }

    public Chunk getChunkAt(Location loc) { return getChunkAt(loc.getBlockX() >> 4, loc.getBlockZ() >> 4); }
    public Chunk getChunkAt(Block block) { return getChunkAt(block.getX() >> 4, block.getZ() >> 4); }
    public boolean isChunkLoaded(Chunk chunk) { return chunk.isLoaded(); }
    /** Asks without loading; a chunk never unloaded counts as loaded. */
    public boolean isChunkLoaded(int x, int z) {
        Chunk c = chunks.get(((long) x << 32) | (z & 0xFFFFFFFFL));
        return c == null || c.isLoaded();
    }

    public List<Entity> getEntities() {
        List<Entity> list = new ArrayList<Entity>();
        for (Entity e : entities) {
            if (e.isValid()) {
                list.add(e);
            }
        }
        return list;
    }

    public List<Player> getPlayers() { return getEntitiesByClass(Player.class); }

    @SuppressWarnings("unchecked")
    public <T> List<T> getEntitiesByClass(Class<T> cls) {
        List<T> list = new ArrayList<T>();
        for (Entity e : getEntities()) {
            if (cls.isInstance(e)) {
                list.add((T) e);
            }
        }
        return list;
    }

    /** Puts an entity made elsewhere (a player joining) into this world. */
    public void addEntity(Entity entity) {
        entities.add(entity);
    }

    public void removeEntity(Entity entity) {
        entities.remove(entity);
    }

    public <T extends Entity> T spawn(Location location, Class<T> cls) {
        T e = cls.cast(CraftEntity.create(EntityType.fromClass(cls), location));
        entities.add(e);
        return e;
    }

    public Entity spawnEntity(Location location, EntityType type) {
        return spawn(location, type.getEntityClass());
    }

    public boolean createExplosion(Location loc, float power, boolean setFire) {
        return createExplosion(loc.getX(), loc.getY(), loc.getZ(), power, setFire, true);
    }

    public boolean createExplosion(double x, double y, double z, float power, boolean setFire, boolean breakBlocks) {
        // Only records the explosion: no block breaks and no fire starts, whatever setFire and
        // breakBlocks say.
        events.add("explosion " + x + "," + y + "," + z + " " + power);
        return true;
    }

    /** Records the strike ("lightning x,y,z") and gives the strike's entity. */
    public LightningStrike strikeLightning(Location loc) {
        // Records the strike only; it sets no fire and hurts no one, unlike a strike on the
        // server.
        events.add("lightning " + loc.getX() + "," + loc.getY() + "," + loc.getZ());
        return (LightningStrike) CraftEntity.create(EntityType.LIGHTNING, loc);
    }

    /** An item entity holding the stack, in this world. */
    public Item dropItem(Location location, ItemStack item) {
        CraftEntity.CraftItem e = (CraftEntity.CraftItem) CraftEntity.create(EntityType.DROPPED_ITEM, location);
        e.setItemStack(item);
        entities.add(e);
        return e;
    }

    public Item dropItemNaturally(Location location, ItemStack item) {
        // Drops at the exact location, where the server adds a small random offset.
        return dropItem(location, item);
    }

    public void playEffect(Location location, Effect effect, int data) {
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
    }
}
