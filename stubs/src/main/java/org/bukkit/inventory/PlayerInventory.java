// Stand-in for the Bukkit API (not the real server): 36 slots, the held slot and armour.
package org.bukkit.inventory;

import org.bukkit.Material;

public class PlayerInventory extends Inventory {
    private int heldItemSlot;
    private final ItemStack[] armor = new ItemStack[4];

    public PlayerInventory() {
        super(36);
    }

    public int getHeldItemSlot() { return heldItemSlot; }
    /**
     * Takes any slot; Bukkit throws IllegalArgumentException outside 0 to 8.
     */
    public void setHeldItemSlot(int slot) { heldItemSlot = slot; }

    /** The live stack in the hand; an air stack when the hand is empty. */
    public ItemStack getItemInHand() {
        ItemStack s = contents[heldItemSlot];
        if (s == null || s.getAmount() <= 0) {
            s = new ItemStack(Material.AIR, 0);
        }
        return s;
    }

    public void setItemInHand(ItemStack stack) { setItem(heldItemSlot, stack); }

    public ItemStack getHelmet() { return armor[3]; }
    public ItemStack getChestplate() { return armor[2]; }
    public ItemStack getLeggings() { return armor[1]; }
    public ItemStack getBoots() { return armor[0]; }
    public void setHelmet(ItemStack item) { armor[3] = item; }
    public void setChestplate(ItemStack item) { armor[2] = item; }
    public void setLeggings(ItemStack item) { armor[1] = item; }
    public void setBoots(ItemStack item) { armor[0] = item; }
}
