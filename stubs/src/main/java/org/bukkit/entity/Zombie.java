// Stand-in for the Bukkit API (not the real server).
package org.bukkit.entity;

public interface Zombie extends Monster {
    boolean isBaby();

    void setBaby(boolean flag);

    boolean isVillager();

    void setVillager(boolean flag);
}
