// Stand-in for the Bukkit API (not the real server): a potion as its item data value (type in
// the low 4 bits, level from bit 5, extended 0x40, splash 0x4000).
package org.bukkit.potion;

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

    public int getLevel() { return level; }
    /**
     * There is no range check here; Bukkit refuses a level outside 1 to the type's maximum.
     */
    public void setLevel(int level) { this.level = level; }
    public void setSplash(boolean splash) { this.splash = splash; }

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

    public void apply(ItemStack to) {
        to.setDurability(toDamageValue());
    }

    public ItemStack toItemStack(int amount) {
        return new ItemStack(Material.POTION, amount, toDamageValue());
    }
}
