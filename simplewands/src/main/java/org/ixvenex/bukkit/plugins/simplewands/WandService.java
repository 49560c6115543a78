package org.ixvenex.bukkit.plugins.simplewands;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.bukkit.configuration.ConfigurationSection;
import org.ixvenex.bukkit.plugins.simplewands.wand.BadWandConfiguration;
import org.ixvenex.bukkit.plugins.simplewands.wand.Wand;
import org.ixvenex.bukkit.plugins.simplewands.wand.WandProjectile;

/**
 * Holds the wands and projectiles loaded from config, keyed by their config names; a later entry
 * with the same key replaces the earlier one.
 */
public class WandService {
	private final SimpleWands plugin;
	private Map<String, Wand> wands;
	private Map<String, WandProjectile> projectiles;
	
	
	/**
	 * Creates a new wand service, which manages the list of allowable wands and
	 * their related projectiles.
	 * 
	 * Note:  This does not affect the player's inventory.
	 * It is the sole purpose how wands and projectiles are used and configured.
	 * 
	 * @param plugin the owning plugin
	 */
	public WandService(SimpleWands plugin) {
		this.plugin = plugin;
		this.wands = new HashMap<String, Wand>();
		this.projectiles = new HashMap<String, WandProjectile>();
	}
	
	/**
	 * Adds a projectile to the service list
	 * @param projectileKey the projectile name
	 * @param wandProjectile the projectile itself
	 */
	public void addProjectile(String projectileKey, WandProjectile wandProjectile) {
		projectiles.put(projectileKey, wandProjectile);
	}
	
	/**
	 * Adds a wand to the service list
	 * @param wandKey the wand key name
	 * @param wand the wand itself
	 */
	public void addWand(String wandKey, Wand wand) {
		wands.put(wandKey, wand);
	}
	
	/** Clears out the current wands system */
	public void clearAll() {
		wands.clear();
		projectiles.clear();
	}
	
	/**
	 * Get a wand from a (key) name
	 *  
	 * @param wandKey the (key) name to look up
	 * @return the wand object, or null if not found
	 */
	public Wand getWandByKey(String wandKey) {
		return wands.get(wandKey);
	}
	
	/**
	 * Check if a wand exists in the configuration
	 * 
	 * @param wandName the wand to lookup
	 * @return true if it exists
	 */
	public boolean wandExists(String wandName) {
		return wands.containsKey(wandName);
	}
	
	/**
	 * Check if a projectile exists in the configuration
	 * 
	 * @param projectileName the projectile to lookup
	 * @return true if it exists
	 */
	public boolean projectileExists(String projectileName) {
		return projectiles.containsKey(projectileName);
	}
	
	/**
	 * Get a wand projectile from a (key) name
	 *  
	 * @param projectileName the (key) name to look up
	 * @return the projectile object, or null if not found
	 */
	public WandProjectile getProjectileByKey(String projectileName) {
		return projectiles.get(projectileName);
	}
	
	/** @return unmodifiable wand list */
	public Map<String, Wand> getWands() {
		return Collections.unmodifiableMap(wands);
	}
	/** @return unmodifiable projectile list */
	public Map<String, WandProjectile> getProjectiles() {
		return Collections.unmodifiableMap(projectiles);
	}
	
	/** 
	 * Loads wands from the plugin configuration
	 */
	void loadWandsFromConfig() {
		// load the projectiles list
		ConfigurationSection projectilesConfig = plugin.getConfig().getConfigurationSection("Projectiles");
		Set<String> projectileConfSet = projectilesConfig.getKeys(false);
		for(String projectileKey : projectileConfSet) {
			// A bad entry is logged and skipped, so the rest still load.
			try {
				addProjectile(projectileKey, new WandProjectile(projectileKey, projectilesConfig.getConfigurationSection(projectileKey)));
			} catch (BadWandConfiguration e) {
				plugin.getLogger().warning("Cannot load projectile " + projectileKey + " - " + e.getMessage());
			}
		}
		
		// load the wands list
		ConfigurationSection wandsConfig = plugin.getConfig().getConfigurationSection("Wands");
		Set<String> wandConfSet = wandsConfig.getKeys(false);
		for(String wandKey : wandConfSet) {
			try {
				addWand(wandKey, new Wand(wandKey, wandsConfig.getConfigurationSection(wandKey)));
			} catch (BadWandConfiguration e) {
				plugin.getLogger().warning("Cannot load wand " + wandKey + " - " + e.getMessage());
			}
		}
	}
}
