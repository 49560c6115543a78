// Stand-in for the Bukkit API (not the real server): a mob's worn and held items and drop chances.
package org.bukkit.inventory;

/**
 * Items sit in plain arrays tied to no mob, unlike Bukkit, where changes reach the entity.
 */
public class EntityEquipment {
    private final ItemStack[] items = new ItemStack[5];
    private final float[] dropChances = {0.085f, 0.085f, 0.085f, 0.085f, 0.085f};

    public ItemStack getItemInHand() { return items[0]; }
    public void setItemInHand(ItemStack stack) { items[0] = stack; }
    public ItemStack getBoots() { return items[1]; }
    public void setBoots(ItemStack stack) { items[1] = stack; }
    public ItemStack getLeggings() { return items[2]; }
    public void setLeggings(ItemStack stack) { items[2] = stack; }
    public ItemStack getChestplate() { return items[3]; }
    public void setChestplate(ItemStack stack) { items[3] = stack; }
    public ItemStack getHelmet() { return items[4]; }
    public void setHelmet(ItemStack stack) { items[4] = stack; }
    public void setItemInHandDropChance(float chance) { dropChances[0] = chance; }
    public void setBootsDropChance(float chance) { dropChances[1] = chance; }
    public void setLeggingsDropChance(float chance) { dropChances[2] = chance; }
    public void setChestplateDropChance(float chance) { dropChances[3] = chance; }
    /**
     * Only the helmet chance can be read back; Bukkit also has getters for the other four.
     */
    public float getHelmetDropChance() { return dropChances[4]; }
    public void setHelmetDropChance(float chance) { dropChances[4] = chance; }
}
