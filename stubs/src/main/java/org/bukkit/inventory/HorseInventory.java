// Stand-in for the Bukkit API (not the real server): a horse's saddle and armour slots.
package org.bukkit.inventory;

public class HorseInventory extends Inventory {
    public HorseInventory() {
        super(2);
    }

    public ItemStack getSaddle() { return getItem(0); }
    public void setSaddle(ItemStack stack) { setItem(0, stack); }
    public ItemStack getArmor() { return getItem(1); }
    public void setArmor(ItemStack stack) { setItem(1, stack); }
}
