// Stand-in for the Bukkit API (not the real server).
package org.bukkit.entity;

import org.bukkit.util.Vector;

public interface Minecart extends Entity {
    void setFlyingVelocityMod(Vector flying);
}
