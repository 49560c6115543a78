/*
 * Resolves a shell without spawning anything: firing lowers the target onto the top block of its
 * column, then passes that location and the shooter to the controller's impact handling.
 */
package org.ixvenex.bukkit.plugins.artillery.shell;

import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;
import org.ixvenex.bukkit.plugins.artillery.ArtilleryController;

public class SimulatedShell implements Shell
{

	private Location target;
	private Player shooter;
	private ArtilleryController controller;

	public SimulatedShell(ArtilleryController controller, Location target, Player shooter) {
		super();
		this.controller = controller;
		this.target = target;
		this.shooter = shooter;
	}

	/**
	 * This changes the stored target in place, so getTarget returns the lowered location after
	 * firing.
	 */
	public void fire() {
		// Drop the target down to the highest block at its column.
		target.setY(
				target.getWorld().getHighestBlockYAt(target)
				);
		controller.handleShellImpact(target, shooter);
	}

	public Location getTarget() {
		return target;
	}

	public OfflinePlayer getPlayer() {
		return shooter;
	}

}
