// Stand-in for the Bukkit API (not the real server): an item stack; its meta is copied on get
// and applied on set.
package org.bukkit.inventory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.material.MaterialData;

/**
 * Stacks with equal type, amount and durability get the same hash even when their meta differs;
 * Bukkit's hash also takes in the meta.
 */
public class ItemStack implements Cloneable {
    private Material type;
    private int amount;
    private short durability;
    private ItemMeta meta;
    private Map<Enchantment, Integer> enchantments = new HashMap<Enchantment, Integer>();

    public ItemStack(Material type) {
        this(type, 1);
    }

    public ItemStack(Material type, int amount) {
        this(type, amount, (short) 0);
    }

    public ItemStack(Material type, int amount, short damage) {
        this.type = type;
        this.amount = amount;
        this.durability = damage;
    }

    public ItemStack(int typeId, int amount, short damage) {
        this(Material.getMaterial(typeId), amount, damage);
    }

    public ItemStack(int typeId, int amount) {
        this(typeId, amount, (short) 0);
    }

    public ItemStack(ItemStack stack) {
        this(stack.type, stack.amount, stack.durability);
        this.meta = stack.meta == null ? null : stack.meta.clone();
        this.enchantments = new HashMap<Enchantment, Integer>(stack.enchantments);
    }

    public Material getType() { return type; }
    public void setType(Material type) { this.type = type; }
    public int getTypeId() { return type.getId(); }
    public int getAmount() { return amount; }
    public void setAmount(int amount) { this.amount = amount; }
    public short getDurability() { return durability; }
    public void setDurability(short durability) { this.durability = durability; }
    public int getMaxStackSize() { return type.getMaxStackSize(); }
    public MaterialData getData() { return MaterialData.of(type, (byte) durability); }

    public boolean hasItemMeta() {
        return meta != null && !meta.isEmpty();
    }

    /** A copy of the meta, or null for air. */
    public ItemMeta getItemMeta() {
        if (type == Material.AIR) {
            return null;
        }
        return meta == null ? ItemMeta.forType(type) : meta.clone();
    }

    /**
     * Any meta is stored for any material, and the method always returns true; Bukkit checks that
     * the meta suits the material and returns false when it does not.
     */
    public boolean setItemMeta(ItemMeta itemMeta) {
        this.meta = itemMeta == null ? null : itemMeta.clone();
        return true;
    }

    public boolean containsEnchantment(Enchantment ench) { return enchantments.containsKey(ench); }
    public int getEnchantmentLevel(Enchantment ench) { return enchantments.containsKey(ench) ? enchantments.get(ench) : 0; }
    /**
     * Any level is stored for any item, as with Bukkit's unsafe variant; Bukkit's addEnchantment
     * throws when the level is out of range or the enchantment cannot go on the item.
     */
    public void addEnchantment(Enchantment ench, int level) { enchantments.put(ench, level); }

    public int removeEnchantment(Enchantment ench) {
        Integer level = enchantments.remove(ench);
        return level == null ? 0 : level;
    }

    /** Equal but for the amount. */
    public boolean isSimilar(ItemStack stack) {
        return stack != null && type == stack.type && durability == stack.durability && enchantments.equals(stack.enchantments)
                && (hasItemMeta() ? stack.hasItemMeta() && meta.equals(stack.meta) : !stack.hasItemMeta());
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof ItemStack && isSimilar((ItemStack) obj) && amount == ((ItemStack) obj).amount;
    }

    @Override
    public int hashCode() {
        return type.hashCode() * 31 + durability * 7 + amount;
    }

    @Override
    public ItemStack clone() {
        return new ItemStack(this);
    }

    /** Reads the map of a serialized stack: type, damage, amount, and meta's display-name and lore. */
    @SuppressWarnings("unchecked")
    public static ItemStack deserialize(Map<String, Object> args) {
        ItemStack stack = new ItemStack(Material.getMaterial(String.valueOf(args.get("type"))));
        if (args.get("damage") instanceof Number) {
            stack.setDurability(((Number) args.get("damage")).shortValue());
        }
        if (args.get("amount") instanceof Number) {
            stack.setAmount(((Number) args.get("amount")).intValue());
        }
        if (args.get("meta") instanceof Map) {
            Map<String, Object> m = (Map<String, Object>) args.get("meta");
            ItemMeta meta = stack.getItemMeta();
            if (m.get("display-name") != null) {
                meta.setDisplayName(String.valueOf(m.get("display-name")));
            }
            if (m.get("lore") instanceof List) {
                meta.setLore((List<String>) m.get("lore"));
            }
            stack.setItemMeta(meta);
        }
        return stack;
    }

    @Override
    public String toString() {
        return "ItemStack{" + type + " x " + amount + (durability != 0 ? ", " + durability : "") + (hasItemMeta() ? ", " + meta : "") + "}";
    }
}
