// Stand-in for the Bukkit API (not the real server): the meta of a potion item.
package org.bukkit.inventory.meta;

public class PotionMeta extends ItemMeta {
    @Override
    public PotionMeta clone() {
        return (PotionMeta) super.clone();
    }
}
