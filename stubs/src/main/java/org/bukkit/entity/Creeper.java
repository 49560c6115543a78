// Stand-in for the Bukkit API (not the real server).
package org.bukkit.entity;

public interface Creeper extends Monster {
    boolean isPowered();

    void setPowered(boolean value);
}
