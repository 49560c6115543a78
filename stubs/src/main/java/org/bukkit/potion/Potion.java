// Stand-in for the Bukkit API (not the real server): a potion as its item data value (type in
// the low 4 bits, level from bit 5, extended 0x40, splash 0x4000).
package org.bukkit.potion;

import java.util.ArrayList;
import java.util.Collection;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class Potion {
    private PotionType type;
    private int level = 1;
    private int name = -1;
    private boolean splash, extended;

    public Potion(PotionType type) {
        this.type = type;
    }

    public Potion(PotionType type, int level) {
        this(type);
        if (type == null || type == PotionType.WATER || level < 1 || level > 2) {
            throw new IllegalArgumentException("Level must be 1 or 2 for a typed potion");
        }
        this.level = level;
    }

    public Potion(PotionType type, int level, boolean splash) {
        this(type, level);
        this.splash = splash;
    }

    /** From an item data value; a value with no known type keeps its low 6 bits as its name. */
    public Potion(int damage) {
        PotionType t = PotionType.getByDamageValue(damage & 15);
        if (t == null || t == PotionType.WATER && damage != 0) {
            name = damage & 63;
        } else {
            type = t;
            level = ((damage & 0x20) >> 5) + 1;
        }
        splash = (damage & 0x4000) > 0;
        extended = (damage & 0x40) > 0;
    }

    public PotionType getType() { return type; }
    public int getLevel() { return level; }
    public void setLevel(int level) { this.level = level; }
    public boolean isSplash() { return splash; }
    public void setSplash(boolean splash) { this.splash = splash; }
    public boolean hasExtendedDuration() { return extended; }
    public void setHasExtendedDuration(boolean extended) { this.extended = extended; }

    public Potion splash() {
        splash = true;
        return this;
    }

    public short toDamageValue() {
        if (type == PotionType.WATER && !splash) {
            return 0;
        }
        int damage = type == null ? (name <= 0 ? 8192 : name) : (level - 1) << 5 | type.getDamageValue();
        if (splash) {
            damage |= 0x4000;
        }
        if (extended) {
            damage |= 0x40;
        }
        return (short) damage;
    }

    /** The effects of a typed potion: its type's effect at its level. */
    public Collection<PotionEffect> getEffects() {
        Collection<PotionEffect> effects = new ArrayList<PotionEffect>();
        if (type != null && type.getEffectType() != null) {
            effects.add(new PotionEffect(type.getEffectType(), type.getEffectType().isInstant() ? 1 : 3600, level - 1));
        }
        return effects;
    }

    public void apply(ItemStack to) {
        to.setDurability(toDamageValue());
    }

    public ItemStack toItemStack(int amount) {
        return new ItemStack(Material.POTION, amount, toDamageValue());
    }

    public static Potion fromItemStack(ItemStack item) {
        return new Potion(item.getDurability());
    }
}
