// Stand-in for the Bukkit API (not the real server).
package org.bukkit.entity;

public interface Wolf extends Animals {
    boolean isAngry();

    void setAngry(boolean angry);
}
