// Stand-in for CraftBukkit's entities (not the real server): an entity's state in memory, and
// the class of each kind the stand-in world spawns.
package org.bukkit.craftbukkit.v1_7_R1.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.entity.*;
import org.bukkit.entity.minecart.ExplosiveMinecart;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.inventory.HorseInventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.metadata.MetadataStore;
import org.bukkit.metadata.MetadataValue;
import org.bukkit.util.Vector;

public class CraftEntity implements Entity {
    private static final MetadataStore METADATA = new MetadataStore();
    private static int nextId = 1;
    private final int id = nextId++;
    private final UUID uuid;
    private final EntityType type;
    private Location location;
    private Vector velocity = new Vector(0, 0, 0);
    private boolean onGround = true;
    private boolean dead;
    private int fireTicks;
    private Entity passenger;
    private Entity vehicle;
    private EntityDamageEvent lastDamageCause;

    public CraftEntity(EntityType type, Location location, UUID uuid) {
        this.type = type;
        this.location = location.clone();
        this.uuid = uuid;
    }

    public CraftEntity(EntityType type, Location location) {
        this(type, location, UUID.randomUUID());
    }

    /** A new entity of the kind, not yet in a world. */
    public static Entity create(EntityType type, Location location) {
        switch (type) {
        case ARROW: return new ArrowImpl(type, location);
        case SNOWBALL: return new SnowballImpl(type, location);
        case EGG: return new EggImpl(type, location);
        case ENDER_PEARL: return new EnderPearlImpl(type, location);
        case FIREBALL: return new FireballImpl(type, location);
        case SMALL_FIREBALL: return new SmallFireballImpl(type, location);
        case SPLASH_POTION: return new CraftThrownPotion(type, location);
        case MINECART_TNT: return new ExplosiveMinecartImpl(type, location);
        case DROPPED_ITEM: return new CraftItem(type, location);
        case LIGHTNING: return new LightningImpl(type, location);
        case CREEPER: return new CreeperImpl(type, location);
        case SKELETON: return new SkeletonImpl(type, location);
        case SPIDER: return new SpiderImpl(type, location);
        case GIANT: return new GiantImpl(type, location);
        case ZOMBIE: return new ZombieImpl(type, location);
        case PIG_ZOMBIE: return new PigZombieImpl(type, location);
        case CAVE_SPIDER: return new CaveSpiderImpl(type, location);
        case SILVERFISH: return new SilverfishImpl(type, location);
        case BAT: return new BatImpl(type, location);
        case WITCH: return new WitchImpl(type, location);
        case PIG: return new PigImpl(type, location);
        case WOLF: return new CraftWolf(type, location);
        case HORSE: return new HorseImpl(type, location);
        case VILLAGER: return new VillagerImpl(type, location);
        // Only the kinds listed above can be made, and any other type throws, where Bukkit can
        // spawn many more.
        default: throw new IllegalArgumentException("Cannot spawn " + type);
        }
    }

    public Location getLocation() { return location.clone(); }
    public Vector getVelocity() { return velocity.clone(); }
    /**
     * The velocity is only stored; nothing here ever moves the entity by it.
     */
    public void setVelocity(Vector velocity) { this.velocity = velocity.clone(); }
    public boolean isOnGround() { return onGround; }
    public void setOnGround(boolean onGround) { this.onGround = onGround; }
    public World getWorld() { return location.getWorld(); }
    public Server getServer() { return Bukkit.getServer(); }
    public int getFireTicks() { return fireTicks; }
    public void setFireTicks(int ticks) { fireTicks = ticks; }
    public boolean isDead() { return dead; }
    public boolean isValid() { return !dead; }
    public Entity getPassenger() { return passenger; }
    public Entity getVehicle() { return vehicle; }
    public EntityDamageEvent getLastDamageCause() { return lastDamageCause; }
    public void setLastDamageCause(EntityDamageEvent event) { lastDamageCause = event; }
    public UUID getUniqueId() { return uuid; }
    public EntityType getType() { return type; }

    /**
     * Always succeeds, even for a dead entity or one carrying a passenger, and does not dismount
     * it from its vehicle; Bukkit refuses the first two cases and dismounts first.
     */
    public boolean teleport(Location loc) {
        if (loc.getWorld() != location.getWorld()) {
            location.getWorld().removeEntity(this);
            loc.getWorld().addEntity(this);
        }
        location = loc.clone();
        return true;
    }

    /**
     * Compares entity positions rather than bounding boxes as Bukkit does, so a large mob whose
     * box is in range but whose position is not is left out.
     */
    public List<Entity> getNearbyEntities(double x, double y, double z) {
        List<Entity> list = new ArrayList<Entity>();
        for (Entity e : getWorld().getEntities()) {
            Location l = e.getLocation();
            if (e != this && Math.abs(l.getX() - location.getX()) <= x && Math.abs(l.getY() - location.getY()) <= y && Math.abs(l.getZ() - location.getZ()) <= z) {
                list.add(e);
            }
        }
        return list;
    }

    public void remove() {
        dead = true;
        getWorld().removeEntity(this);
    }

    /** Marks the entity dead (its death) without taking it out of the world's list. */
    protected void setDead() {
        dead = true;
    }

    /**
     * Returns true for any entity, and a rider taken from another vehicle stays that vehicle's
     * passenger; Bukkit returns false for an entity that is not a CraftEntity and unlinks the old
     * vehicle.
     */
    public boolean setPassenger(Entity passenger) {
        eject();
        this.passenger = passenger;
        if (passenger instanceof CraftEntity) {
            ((CraftEntity) passenger).vehicle = this;
        }
        return true;
    }

    public boolean eject() {
        if (passenger == null) {
            return false;
        }
        if (passenger instanceof CraftEntity) {
            ((CraftEntity) passenger).vehicle = null;
        }
        passenger = null;
        return true;
    }

    public void setMetadata(String key, MetadataValue value) { METADATA.set(this, key, value); }
    public List<MetadataValue> getMetadata(String key) { return METADATA.get(this, key); }
    public boolean hasMetadata(String key) { return METADATA.has(this, key); }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{" + type + "," + location + "}";
    }

    public static class CraftProjectile extends CraftEntity implements Projectile {
        private LivingEntity shooter;

        CraftProjectile(EntityType type, Location location) {
            super(type, location);
        }

        public LivingEntity getShooter() { return shooter; }
        public void setShooter(LivingEntity shooter) { this.shooter = shooter; }
    }

    static class ArrowImpl extends CraftProjectile implements Arrow {
        ArrowImpl(EntityType t, Location l) { super(t, l); }
    }

    static class SnowballImpl extends CraftProjectile implements Snowball {
        SnowballImpl(EntityType t, Location l) { super(t, l); }
    }

    static class EggImpl extends CraftProjectile implements Egg {
        EggImpl(EntityType t, Location l) { super(t, l); }
    }

    static class EnderPearlImpl extends CraftProjectile implements EnderPearl {
        EnderPearlImpl(EntityType t, Location l) { super(t, l); }
    }

    static class FireballImpl extends CraftProjectile implements Fireball {
        FireballImpl(EntityType t, Location l) { super(t, l); }
    }

    static class SmallFireballImpl extends CraftProjectile implements SmallFireball {
        SmallFireballImpl(EntityType t, Location l) { super(t, l); }
    }

    public static class CraftThrownPotion extends CraftProjectile implements ThrownPotion {
        private ItemStack item = new ItemStack(org.bukkit.Material.POTION, 1, (short) 16384);

        CraftThrownPotion(EntityType t, Location l) { super(t, l); }

        public ItemStack getItem() { return item.clone(); }
        /**
         * Accepts any item, whereas Bukkit rejects a stack that is not a potion.
         */
        public void setItem(ItemStack item) { this.item = item.clone(); }
    }

    static class ExplosiveMinecartImpl extends CraftEntity implements ExplosiveMinecart {
        private Vector flyingVelocityMod;

        ExplosiveMinecartImpl(EntityType t, Location l) { super(t, l); }

        public void setFlyingVelocityMod(Vector flying) { flyingVelocityMod = flying.clone(); }
    }

    public static class CraftItem extends CraftEntity implements Item {
        private ItemStack stack;

        CraftItem(EntityType t, Location l) { super(t, l); }

        /**
         * Gives the stored stack itself, so changing it changes the entity's item; Bukkit returns
         * a copy.
         */
        public ItemStack getItemStack() { return stack; }
        public void setItemStack(ItemStack stack) { this.stack = stack; }
    }

    static class LightningImpl extends CraftEntity implements LightningStrike {
        LightningImpl(EntityType t, Location l) { super(t, l); }
    }

    static class CreeperImpl extends CraftLivingEntity implements Creeper {
        private boolean powered;

        CreeperImpl(EntityType t, Location l) { super(t, l); }

        public boolean isPowered() { return powered; }
        public void setPowered(boolean value) { powered = value; }
    }

    static class SkeletonImpl extends CraftLivingEntity implements Skeleton {
        SkeletonImpl(EntityType t, Location l) { super(t, l); }
    }

    static class SpiderImpl extends CraftLivingEntity implements Spider {
        SpiderImpl(EntityType t, Location l) { super(t, l); }
    }

    static class CaveSpiderImpl extends CraftLivingEntity implements CaveSpider {
        CaveSpiderImpl(EntityType t, Location l) { super(t, l); }
    }

    static class GiantImpl extends CraftLivingEntity implements Giant {
        GiantImpl(EntityType t, Location l) { super(t, l); }
    }

    static class SilverfishImpl extends CraftLivingEntity implements Silverfish {
        SilverfishImpl(EntityType t, Location l) { super(t, l); }
    }

    static class WitchImpl extends CraftLivingEntity implements Witch {
        WitchImpl(EntityType t, Location l) { super(t, l); }
    }

    static class BatImpl extends CraftLivingEntity implements Bat {
        BatImpl(EntityType t, Location l) { super(t, l); }
    }

    static class ZombieImpl extends CraftLivingEntity implements Zombie {
        private boolean baby;

        ZombieImpl(EntityType t, Location l) { super(t, l); }

        public void setBaby(boolean flag) { baby = flag; }
    }

    static class PigZombieImpl extends ZombieImpl implements PigZombie {
        PigZombieImpl(EntityType t, Location l) { super(t, l); }
    }

    static class PigImpl extends CraftAgeable implements Pig {
        PigImpl(EntityType t, Location l) { super(t, l); }
    }

    static class VillagerImpl extends CraftAgeable implements Villager {
        VillagerImpl(EntityType t, Location l) { super(t, l); }
    }

    static class HorseImpl extends CraftAgeable implements Horse {
        private Color color = Color.WHITE;
        private Style style = Style.NONE;
        private Variant variant = Variant.HORSE;
        private final HorseInventory inventory = new HorseInventory();

        HorseImpl(EntityType t, Location l) { super(t, l); }

        public Color getColor() { return color; }
        public void setColor(Color color) { this.color = color; }
        public void setStyle(Style style) { this.style = style; }
        public void setVariant(Variant variant) { this.variant = variant; }
        public HorseInventory getInventory() { return inventory; }
    }
}
