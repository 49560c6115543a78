// Stand-in for the Bukkit API (not the real server).
package org.bukkit.entity;

public interface Tameable extends Entity {
    boolean isTamed();

    void setTamed(boolean tame);
}
