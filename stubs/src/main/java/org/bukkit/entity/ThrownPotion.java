// Stand-in for the Bukkit API (not the real server).
package org.bukkit.entity;

import org.bukkit.inventory.ItemStack;

public interface ThrownPotion extends Projectile {
    ItemStack getItem();

    void setItem(ItemStack item);
}
