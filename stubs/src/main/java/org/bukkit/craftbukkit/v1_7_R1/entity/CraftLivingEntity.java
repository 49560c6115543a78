// Stand-in for CraftBukkit's living entities (not the real server): health, potion effects,
// equipment, name, leash holder and target in memory.
package org.bukkit.craftbukkit.v1_7_R1.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.Vector;

public class CraftLivingEntity extends CraftEntity implements LivingEntity {
    /**
     * Fixed at 1.62 for every kind of entity in this stub, unlike CraftBukkit, which returns the
     * head height of the entity's own kind.
     */
    private double health = 20;
    private double maxHealth = 20;
    private double lastDamage;
    private Player killer;
    private final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<PotionEffectType, PotionEffect>();
    private final EntityEquipment equipment = new EntityEquipment();
    private String customName;
    private boolean customNameVisible;
    private boolean removeWhenFarAway = true;
    private Entity leashHolder;
    private LivingEntity target;

    public CraftLivingEntity(EntityType type, Location location) {
        super(type, location);
    }

    public CraftLivingEntity(EntityType type, Location location, java.util.UUID uuid) {
        super(type, location, uuid);
    }

    public double getHealth() { return health; }
    public double getMaxHealth() { return maxHealth; }
    public Player getKiller() { return killer; }
    public EntityEquipment getEquipment() { return equipment; }
    public String getCustomName() { return customName; }
    public void setCustomName(String name) { customName = name; }
    public void setCustomNameVisible(boolean flag) { customNameVisible = flag; }
    public void setRemoveWhenFarAway(boolean remove) { removeWhenFarAway = remove; }
    public boolean isLeashed() { return leashHolder != null; }
    public Entity getLeashHolder() { return leashHolder; }
    public LivingEntity getTarget() { return target; }
    public void setTarget(LivingEntity target) { this.target = target; }
    public double getEyeHeight() { return 1.62; }

    /**
     * Always stores the holder and returns true here, unlike CraftBukkit, which returns false for
     * a dead holder or an entity that cannot be leashed.
     */
    public boolean setLeashHolder(Entity holder) {
        leashHolder = holder;
        return true;
    }

    public void setHealth(double health) {
        if (health < 0 || health > maxHealth) {
            throw new IllegalArgumentException("Health must be between 0 and " + maxHealth);
        }
        this.health = health;
        if (health == 0) {
            setDead();
        }
    }

    /**
     * Takes any value, zero and negatives included, unlike CraftBukkit, which rejects a maximum
     * health that is not above zero.
     */
    public void setMaxHealth(double health) {
        maxHealth = health;
        this.health = Math.min(this.health, health);
    }

    /** Takes health off directly. */
    public void damage(double amount) {
        // Subtracts straight from health, with no damage event, armor or invulnerability ticks,
        // unlike CraftBukkit.
        lastDamage = amount;
        setHealth(Math.max(0, health - amount));
    }

    /** Calls an EntityDamageByEntityEvent and takes off its damage unless it is cancelled. */
    public void damage(double amount, Entity source) {
        EntityDamageByEntityEvent event = new EntityDamageByEntityEvent(source, this, DamageCause.ENTITY_ATTACK, amount);
        Bukkit.getPluginManager().callEvent(event);
        if (!event.isCancelled()) {
            setLastDamageCause(event);
            if (source instanceof Player) {
                killer = (Player) source;
            }
            damage(event.getDamage());
        }
    }

    public Location getEyeLocation() {
        return getLocation().add(0, getEyeHeight(), 0);
    }

    /** True when no solid block stands on the straight line between the two eyes. */
    public boolean hasLineOfSight(Entity other) {
        Location from = getEyeLocation();
        Location to = other instanceof LivingEntity ? ((LivingEntity) other).getEyeLocation() : other.getLocation();
        if (from.getWorld() != to.getWorld()) {
            return false;
        }
        Vector step = to.toVector().subtract(from.toVector());
        int steps = (int) Math.ceil(step.length() * 4);
        step.multiply(1.0 / Math.max(1, steps));
        for (int i = 1; i < steps; i++) {
            if (from.add(step).getBlock().getType().isSolid()) {
                return false;
            }
        }
        return true;
    }

    public boolean addPotionEffect(PotionEffect effect) {
        return addPotionEffect(effect, false);
    }

    public boolean addPotionEffect(PotionEffect effect, boolean force) {
        PotionEffect old = effects.get(effect.getType());
        if (old != null && !force && (old.getAmplifier() > effect.getAmplifier() || old.getAmplifier() == effect.getAmplifier() && old.getDuration() > effect.getDuration())) {
            return false;
        }
        effects.put(effect.getType(), effect);
        return true;
    }

    public boolean hasPotionEffect(PotionEffectType type) { return effects.containsKey(type); }
    public void removePotionEffect(PotionEffectType type) { effects.remove(type); }
    public Collection<PotionEffect> getActivePotionEffects() { return new ArrayList<PotionEffect>(effects.values()); }

    /** Spawns the projectile at the eyes, moving along the facing, with this as its shooter. */
    public <T extends Projectile> T launchProjectile(Class<? extends T> projectile) {
        T p = getWorld().spawn(getEyeLocation(), projectile);
        p.setShooter(this);
        p.setVelocity(getLocation().getDirection());
        return p;
    }
}
