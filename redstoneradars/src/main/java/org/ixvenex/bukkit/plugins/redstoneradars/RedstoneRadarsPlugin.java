package org.ixvenex.bukkit.plugins.redstoneradars;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.event.HandlerList;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Provides Event Listeners and Command Handlers for the RedstoneRadars plugin, and
 * handles plugin loading/init/cleanup logic.
 * 
 *
 */
public class RedstoneRadarsPlugin extends JavaPlugin {

	/**
	 * Created once and reused, so disableTracking can unregister the same listener instance that
	 * enableTracking registered.
	 */
	private final RedstoneRadarsCommandExecutor commandExecutor = new RedstoneRadarsCommandExecutor(this);
	private final RedstoneRadarsEventListener eventListener = new RedstoneRadarsEventListener(this);
	private boolean trackingEnabled = false;
	private Material baseMaterial = Material.OBSIDIAN;
	private double minimumRange;
	private int maxTowerSize;
	private double rangePerBlock;
	private List<String> worldNames = new ArrayList<String>();
	private Map<Location, Long> activationLog = new HashMap<Location, Long>();

	/**
	 * Stops tracking when the plugin is disabled.
	 */
	public void onDisable() {
		disableTracking();
	}

	/**
	 * Register command handlers and event listeners. Load configuration.
	 */
	public void onEnable() { 
		// Writes the bundled config only if none exists, before reading it.
		saveDefaultConfig();
		readConfig();
		getCommand("redstoneradars").setExecutor(commandExecutor);
		// Runs last, after the config has been loaded, so events are never handled with unset
		// ranges.
		enableTracking();
	}

	/**
	 * Stops tracking radars.
	 */
	public synchronized void disableTracking() {
		// The trackingEnabled guard makes repeated enable and disable calls harmless and stops the
		// listener being registered twice.
		if(trackingEnabled) {
			HandlerList.unregisterAll(eventListener);
			trackingEnabled = false;
			getLogger().info("Tracking disabled");			
		}

	}

	/**
	 * Starts tracking radars by registering event listeners.
	 */
	public synchronized void enableTracking() {
		if(!trackingEnabled) {
			PluginManager pm = getServer().getPluginManager();
			pm.registerEvents(eventListener, this);
			trackingEnabled = true;
			getLogger().info("Tracking enabled");
		}
	}

	
	//********************* Getters **********************************

	/**
	 * @return the Material that is being used as the base of a radar. This defaults to OBSIDIAN.
	 */
	public Material getRadarBaseMaterial() {
		return baseMaterial;
	}
	
	/**
	 * Players closer to the radar are not alerted.
	 * @return the minimum range 
	 */
	public double getMinimumRange() {
		return minimumRange;
	}

	/**
	 * @param world
	 * @return true if the given world is enabled in this plugin's configuration
	 */
	public boolean isWorldEnabled(World world) {
		return worldNames.contains(world.getName());
	}


	/**
	 * Reads the plugin settings from the configuration.
	 */
	private void readConfig() {
		String matName = getConfig().getString("base-block");
		if(matName != null) {
			Material configBaseMaterial = null;
			try {
				configBaseMaterial = Material.valueOf(matName);
			} catch (IllegalArgumentException e) {
				//unknown material name, handled as invalid below
			}
			// Non-block materials and the redstone block are refused, because the redstone block
			// marks the top of a tower and cannot also be its base.
			if(configBaseMaterial != null && configBaseMaterial.isBlock() && configBaseMaterial != Material.REDSTONE_BLOCK) {
				baseMaterial = configBaseMaterial;
			}
			else {
				getLogger().warning("The base-block you selected is not valid. Using default.");
			}
		}

		minimumRange = getConfig().getDouble("minimum-range", 25);

		// An absent "worlds" entry gives an empty list, which disables every world.
		worldNames = getConfig().getStringList("worlds");
		
		maxTowerSize = getConfig().getInt("max-tower-size", 30);
		
		rangePerBlock = getConfig().getDouble("range-per-block", 50);
		
	}

	/**
	 * Range is directly proportional to tower size when using this plugin, this returns the multiplying factor
	 * @return the range per block
	 */
	public double getRangePerBlock() {
		return rangePerBlock;
	}

	/**
	 * @return The Tracking Info Message to display players
	 */
	public String getTrackInfoMessage() {
		return getConfig().getString("track-info-message");
	}

	/**
	 * Set the value in the log for the given location
	 * @param loc
	 * @param now
	 */
	public void setActivation(Location loc, long now) {
		// Keyed by Location, so the same block position overwrites its earlier time; entries are
		// never removed.
		activationLog.put(loc, now);
	}

	/**
	 * @param loc
	 * @return the last recorded activation time for the given location
	 */
	public Long getLastActivation(Location loc) {
		return activationLog.get(loc);
	}

	/**
	 * @return an unmodifiable view of the activation log
	 */
	public Map<Location,Long> getActivationLog() {
		return Collections.unmodifiableMap(activationLog);
	}

	public int getMaxTowerSize() {
		return maxTowerSize;
	}





}
