/*
 * Loads the plugin settings at startup, attaches a command executor and a projectile-hit listener
 * to the server, and answers the listener's scoring questions. onEnable fills updateBow,
 * regionLimited and regionMap from the config before it registers the listener, so these values
 * are in place before any hit is scored. The listener then asks this class for a WorldGuard region
 * multiplier and for the point value of each wool colour.
 */
package org.ixvenex.bukkit;

import com.sk89q.worldguard.bukkit.WGBukkit;
import com.sk89q.worldguard.protection.ApplicableRegionSet;
import com.sk89q.worldguard.protection.managers.RegionManager;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.bukkit.DyeColor;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class ArcheryBow extends JavaPlugin {
	private final ArcheryBowCommandExecutor commandExecutor = new ArcheryBowCommandExecutor(this);
	private final ArcheryBowEventListener eventListener = new ArcheryBowEventListener(this);

	private boolean regionLimited = false;
	private boolean updateBow = true;
	/**
	 * Maps a region id to its score multiplier. It is filled only when limited is true, and any
	 * region whose id is not in it adds nothing to getMultiplierByWorldGuardRegion.
	 */
	private Map<String, Integer> regionMap = new HashMap<String, Integer>();
	
	public void onDisable() {
		// Detaches the listener from the hit event's handler list, so no further hits are scored
		// once the plugin is disabled.
		ProjectileHitEvent.getHandlerList().unregister(eventListener);
	}
	
	public void onEnable() {
		// Writes the bundled default config only when no config file exists yet, so the reads
		// below see the user's own values.
		saveDefaultConfig();

		updateBow = getConfig().getBoolean("updatebow", true);
		regionLimited = getConfig().getBoolean("limited", false);

		if(regionLimited) {
			// read regions + factor a map
			ConfigurationSection regions = getConfig().getConfigurationSection("regions");
			
			if(regions != null) {
				Set<String> regionKeys = regions.getKeys(false);

				for(String key: regionKeys) {
					// Each child section's multiplier falls back to 1 when the key is absent. For
					// example, regions.arena.multiplier: 3 stores arena -> 3.
					int multiplier = regions.getConfigurationSection(key).getInt("multiplier", 1);
					regionMap.put(key, multiplier);
				}
			}
		}
		
		PluginManager pm = this.getServer().getPluginManager();
		
        getCommand("archerybow").setExecutor(commandExecutor);
        pm.registerEvents(eventListener, this);
	}
	
	public boolean isUpdateBow() {
		return updateBow;
	}
	
	public boolean isRegionLimited() {
		return regionLimited;
	}	

	/**
	 * Returns the multiplier of a configured region that contains the player. It returns 0 when
	 * the player is in no configured region or the world has no region manager.
	 */
	public int getMultiplierByWorldGuardRegion(Player player) {       
        int multiplier = 0;
        
        try
        {
            RegionManager regionManager = WGBukkit.getRegionManager(player.getWorld());               

        	if(regionManager != null) {                
	            ApplicableRegionSet wgRegions = regionManager.getApplicableRegions(player.getLocation());
	
	            // If several configured regions apply, the last one visited overwrites the earlier
	            // ones. For example, arena (2) followed by inner (5) yields 5.
	            for(ProtectedRegion protectedRegion : wgRegions) {
	                if(regionMap.containsKey(protectedRegion.getId())) {
	                	multiplier = regionMap.get(protectedRegion.getId());
	                }
	            }
	            
	            return multiplier;
        	}
        }
        catch(NoClassDefFoundError noClassDefFoundError)
        {
        	// A missing WorldGuard shows up here as NoClassDefFoundError. Returning 0 makes the
        	// listener score nothing for the shot.
        	getLogger().warning("limited configuration set to true, but worldguard is not enabled!");
        	return multiplier;
        }
        
        return multiplier;
	}
	
	/**
	 * Determines the number of points score by a DyeColor of a block.
	 * @param color 
	 * @return points for the color 
	 */
	public int mapColorToPoints(final DyeColor color) {
		// Each colour reads points.<COLOUR> from the config with a fallback of 1, and any colour
		// not listed in the switch also scores 1. For example, points.RED: 10 makes a red wool hit
		// worth 10 before the region multiplier.
		int points = 1;
		switch(color) {
		    case WHITE:
		        points = getConfig().getInt("points.WHITE", 1);
		        break;
		        
			case ORANGE:
		        points = getConfig().getInt("points.ORANGE", 1);
		        break;
		        
			case MAGENTA:
		        points = getConfig().getInt("points.MAGENTA", 1);
		        break;
		        
			case LIGHT_BLUE:
		        points = getConfig().getInt("points.LIGHT_BLUE", 1);
		        break;
		        
			case YELLOW:
		        points = getConfig().getInt("points.YELLOW", 1);
		        break;
		        
			case LIME:
		        points = getConfig().getInt("points.LIME", 1);
		        break;
		        
			case PINK:
		        points = getConfig().getInt("points.PINK", 1);
		        break;
		        
			case GRAY:
		        points = getConfig().getInt("points.GRAY", 1);
		        break;
		        
			case SILVER:
		        points = getConfig().getInt("points.SILVER", 1);
		        break;
		        
			case CYAN:
		        points = getConfig().getInt("points.CYAN", 1);
		        break;
		        
			case PURPLE:
		        points = getConfig().getInt("points.PURPLE", 1);
		        break;
		        
			case BLUE:
		        points = getConfig().getInt("points.BLUE", 1);
		        break;
		        
			case BROWN:
		        points = getConfig().getInt("points.BROWN", 1);
		        break;
		        
			case GREEN:
		        points = getConfig().getInt("points.GREEN", 1);
		        break;
		        
			case RED:
		        points = getConfig().getInt("points.RED", 1);
		        break;
		        
			case BLACK:
		        points = getConfig().getInt("points.BLACK", 1);
		        break;

		    default:
		    	points = 1;
		}
        return points;
	}
}
