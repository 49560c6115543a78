// Stand-in for the Bukkit API (not the real server).
package org.bukkit.entity.minecart;

import org.bukkit.entity.Minecart;

public interface ExplosiveMinecart extends Minecart {
}
