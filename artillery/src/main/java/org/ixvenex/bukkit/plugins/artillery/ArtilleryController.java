/*
 * Turns a player's aim into a scheduled artillery shell and reports where shells land. fireAction
 * reads pitch and yaw from the eye location and rejects shots that are too flat or inside the
 * cooldown. It then asks TrajectoryUtils for range, flight time and impact point, and schedules a
 * StandardShell or SimulatedShell through DropShellTask. The per-player firingTimes map is the
 * only state kept between calls. handleShellImpact runs later, when the shell explodes, and tells
 * the shooter the impact point and its offset from nearby detectable players.
 */
package org.ixvenex.bukkit.plugins.artillery;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.ixvenex.bukkit.plugins.artillery.shell.Shell;
import org.ixvenex.bukkit.plugins.artillery.shell.SimulatedShell;
import org.ixvenex.bukkit.plugins.artillery.shell.StandardShell;
import org.ixvenex.bukkit.plugins.artillery.utils.TrajectoryUtils;

public class ArtilleryController {

	private ArtilleryPlugin plugin;

	private DecimalFormat df;

	private ConfigurationService configService;

	/**
	 * Last successful firing time per player UUID, in epoch milliseconds.
	 */
	Map<UUID, Long> firingTimes = new HashMap<UUID, Long>();

	public ArtilleryController(ArtilleryPlugin plugin) {
		this.plugin = plugin;
		configService = plugin.getConfigService();
		// Two fixed decimals for chat output, e.g. 3.14159 prints as "3.14"; values below one
		// print without a leading zero, e.g. 0.5 as ".50".
		df = new DecimalFormat("#.00");
	}

	/**
	 * Scheduled task that fires its one shell when the scheduler runs it. Both branches of
	 * fireAction use it, so the shell type alone decides what happens at that moment.
	 */
	public class DropShellTask extends BukkitRunnable {

		private Shell shell;

		public DropShellTask(Shell shell) {
			this.shell = shell;
		}

		@Override
		public void run() {
			shell.fire();
		}

	}

	public JavaPlugin getOwningPlugin() {
		return plugin;
	}

	// Main Controller method
	/**
	 * Responsible for firing the shell
	 * 
	 * @param player
	 * @param level - size of artillery platform
	 * @return whether the shell was fired (used to determine if shell was consumed)
	 */
	public boolean fireAction(Player player, int level) {
		Location loc = player.getEyeLocation();

		FireParameters fireParameters = readFireParameters(level, loc);
		
		if(fireParameters.getVerticalAngle() < configService.getMinimumFiringAngle()) {
			player.sendMessage("Angle too sharp, please aim higher...");
			return false;
		}
		
		long now = System.currentTimeMillis();		
		// Worked numbers with a cooldown of 1000: last shot at 5000 and now 5800 gives 5000 >
		// 4800, so the shot is rejected; at 6000 it is 5000 > 5000, false, so the shot goes.
		if(getLastTimeFired(player) > now - configService.getCooldown() ) {
			player.sendMessage("Cooling down, please wait...");
			return false;
		}
		double distance = TrajectoryUtils.calculateTrajectoryDistance(fireParameters, configService.getGravity());
		double eta = TrajectoryUtils.calculateETAByDistance(fireParameters, distance);

		Location targetLoc = TrajectoryUtils.calculateImpactLocation(loc, fireParameters.getHorizontalAngle(), distance);
		
		// A loaded target chunk gets a real shell dropped so it lands at the ETA; an unloaded one
		// gets a simulated shell fired at the full ETA. The chunk is asked for by its coordinates,
		// since fetching it would load it.
		if (targetLoc.getWorld().isChunkLoaded(targetLoc.getBlockX() >> 4, targetLoc.getBlockZ() >> 4)) {
			
			Shell shell = new StandardShell(this, targetLoc, player);

			DropShellTask shellDropTask = new DropShellTask(shell);

			// Ticks are seconds times 20, started two seconds early: an ETA of 5.3 s gives
			// floor(20 * 3.3) = 66 ticks, and any ETA under 2 s clamps to 0.
			shellDropTask.runTaskLater(plugin, (long) Math.max(0, Math.floor(20 * (eta - 2))));
		} else {
			
			Shell shell = new SimulatedShell(this, targetLoc, player);

			DropShellTask simulateShellDropTask = new DropShellTask(shell);

			// Full ETA with no early start, e.g. 5.3 s becomes floor(106) = 106 ticks.
			simulateShellDropTask.runTaskLater(plugin, (long) Math.floor(20 * eta));
		}
		
		// Recorded only after scheduling, so both early returns above leave the cooldown
		// untouched.
		setLastFireTime(player);

		displayFireParametersAndETA(player, fireParameters, eta);
		
		player.playSound(loc, Sound.FIREWORK_LAUNCH, 1.5f, 0.1f);

		return true;
	}

	private void displayFireParametersAndETA(Player player, FireParameters fireParameters, double eta) {
		player.sendMessage(ChatColor.DARK_GREEN + "Firing standard shell to target.");
		player.sendMessage(ChatColor.DARK_GREEN + "Power " + ChatColor.GREEN + fireParameters.getVelocity() + ChatColor.DARK_GREEN + " Azimuth " + ChatColor.GREEN + df.format(fireParameters.getHorizontalAngle()) + ChatColor.DARK_GREEN + " Angle " + ChatColor.GREEN + df.format(fireParameters.getVerticalAngle()) + ChatColor.DARK_GREEN + " ETA " + ChatColor.GREEN + df.format(eta) + "s");
	}

	/**
	 * Converts Bukkit's view angles. Yaw -90 maps to (270) % 360 = 270. Pitch is negative when
	 * looking up, so it is negated: looking 30 degrees up gives a vertical angle of 30. Velocity
	 * scales with platform size, e.g. 30 per block times size 3 gives 90, and the initial height
	 * is the eye's Y.
	 */
	private FireParameters readFireParameters(int level, Location loc) {
		float angle = loc.getPitch();

		FireParameters fireParameters = new FireParameters();

		float yaw = loc.getYaw();
		fireParameters
		.setHorizontalAngle((yaw + 360) % 360)
		.setVerticalAngle(-1 * angle)
		.setVelocity(configService.getVelocityPerBlock() * level)
		.setInitialHeight(loc.getY());
		return fireParameters;
	}

	private void setLastFireTime(Player player) {
		long now = System.currentTimeMillis();
		firingTimes.put(player.getUniqueId(), now);
	}

	private long getLastTimeFired(Player player) {
		UUID playerId = player.getUniqueId();
		// A player with no entry counts as last firing at time 0, which lies far outside any
		// cooldown window.
		if(firingTimes.containsKey(playerId) )
			return firingTimes.get(playerId);
		else
			return 0;
	}

	/**
	 * Responsible for notifying the shooter where a shell impacted and building its payload
	 * @param pos - The location where the artillery shell impacts
	 * @param shooter - The player that fired the shell
	 */
	public ShellPayload handleShellImpact(Location pos, Player shooter) {
		// Detect all players in the world
		List<Player> playerList = pos.getWorld().getPlayers();

		ShellPayload impact = new ShellPayload();
				
		// A shooter who is offline arrives here as null; the report is skipped, but the payload is
		// still built and returned.
		if (shooter != null && shooter.isOnline()) {
			shooter.sendMessage(ChatColor.AQUA + "Impact at (" + df.format(pos.getX()) + ", " + df.format(pos.getY()) + ", " + df.format(pos.getZ()) + ")" );
						
			// A squared range lets each player be tested with distanceSquared and no square root;
			// the default 200 blocks gives 40000. The root is taken only for players who are
			// reported.
			double threshold = plugin.getConfigService().getMaxDetectionRangeSquared();
			
			for (Player player : playerList) {
								
				double distanceSquared = player.getLocation().distanceSquared(pos);
				
				if (distanceSquared <= threshold && isDetectableByArtillery(player)) {
					double realDistance = Math.sqrt(distanceSquared);
					// Direction is that of the impact as seen from the player, so an impact at
					// greater x and smaller z than the player reads "north east".
					String direction = getRelativeDirection(player.getLocation(), pos);
					shooter.sendMessage(ChatColor.DARK_AQUA + "Impact was " + df.format(realDistance) + " blocks " + direction + "of " + player.getDisplayName());
				}
			}
			
		}
		
		impact.setYield(plugin.getConfigService().getDefaultYieldModifier());
		return impact;
	}

	/**
	 * A player is listed only when online, alive and lacking the artillery.undetectable
	 * permission.
	 */
	private static boolean isDetectableByArtillery(Player player) {
		if (player.isOnline() 
				&& !player.isDead() 
				&& !player.hasPermission("artillery.undetectable")) {
			return true;
		}
		return false;
	}

	/**
	 * Joins every matching direction name with a trailing space, in the order north, south, west,
	 * east; equal x and z give an empty string.
	 */
	private static String getRelativeDirection(Location pos1, Location pos2) {
		String directionStr = "";
		for (Direction direction : Direction.ALL_DIRECTIONS ) {
			if (direction.isInDirection(pos1, pos2)) {
				directionStr += direction.getName() + " ";
			}
		}
		return directionStr;
	}

}
