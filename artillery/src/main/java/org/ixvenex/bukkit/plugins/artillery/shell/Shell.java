/*
 * A shell that can be fired and that reports its target and shooter.
 */
package org.ixvenex.bukkit.plugins.artillery.shell;

import org.bukkit.Location;
import org.bukkit.OfflinePlayer;

public interface Shell {

	public abstract void fire();

	public abstract Location getTarget();

	public abstract OfflinePlayer getPlayer();

}
