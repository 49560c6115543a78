/*
 * Holds the plugin settings in fields that read fills from the Bukkit config, with a default for
 * each key that is absent. The controller, listener and plugin use the getters after onEnable has
 * called read; before that, the setting fields hold their Java defaults.
 */
package org.ixvenex.bukkit.plugins.artillery;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;

public class ConfigurationService {

	private final ArtilleryPlugin plugin;
	private float minimumFiringAngle;
	
	private double velocityPerBlock;
	private double gravity;
	private double maxDetectionRange;
	
	private Material baseBlockType;
	private Material armsBlockType;

	private int maximumArmLength;
	private int minimumArmLength;

	private int cooldown;
	
	private boolean worldLimited;
	private List<String> worldList;
	
	private boolean debugMode;
	
	public ConfigurationService(ArtilleryPlugin plugin) {
		this.plugin = plugin;
	}

	public void read(ConfigurationSection config) {
		// Degrees, compared with the negated pitch; the default of 20 rejects anything flatter
		// than 20 degrees above horizontal.
		minimumFiringAngle = (float) config.getDouble("minimum-firing-angle", 20);
		velocityPerBlock = config.getDouble("velocity-per-block", 30);
		gravity = config.getDouble("gravity", 10);
		maxDetectionRange = config.getDouble("max-detection-range", 200);
		// Material names go through Bukkit's Material.getMaterial; a missing or unknown name falls
		// back to an obsidian base and gold-block arms.
		baseBlockType = getMaterialByString(config.getString("launch-platform-base-block"), Material.OBSIDIAN);
		armsBlockType = getMaterialByString(config.getString("launch-platform-arm-block"), Material.GOLD_BLOCK);
		maximumArmLength = config.getInt("maximum-arm-length", 6);
		minimumArmLength = config.getInt("minimum-arm-length", 1);
		// Milliseconds, compared against System.currentTimeMillis in the controller.
		cooldown = config.getInt("cooldown", 1000) ;
		worldLimited = config.getBoolean("limit-worlds", false);
		// getStringList yields an empty list for a missing key, so enabling limit-worlds without a
		// list allows no world.
		worldList = config.getStringList("world-list");
		debugMode = config.getBoolean("debug", false);
	}
	
	public float getMinimumFiringAngle() {
		return minimumFiringAngle;
	}

	public double getVelocityPerBlock() {
		return velocityPerBlock;
	}

	public double getGravity() {
		return gravity;
	}

	public double getMaxDetectionRange() {
		return maxDetectionRange;
	}

	public Material getBaseBlockType() {
		return baseBlockType;
	}

	public Material getArmsBlockType() {
		return armsBlockType;
	}

	private static Material getMaterialByString(String materialName, Material defaultMat) {
		Material mat = null;
		if(materialName != null) {
			mat = Material.getMaterial(materialName);
		}
		if(mat == null) {
			mat = defaultMat;
		}
		return mat;
	}

	public int getMaximumArmLength() {
		return maximumArmLength;
	}

	public int getMinimumArmLength() {
		return minimumArmLength;
	}

	public double getMaxDetectionRangeSquared() {
		return Math.pow(maxDetectionRange, 2);
	}

	public int getCooldown() {
		return cooldown;
	}
	
	public boolean isWorldLimited() {
		return worldLimited;
	}

	
	/**
	 * World names are matched exactly by List.contains; with limiting off, every world is allowed.
	 */
	public boolean isWorldAllowed(String worldId) {
		if (worldLimited && worldList != null )
			return worldList.contains(worldId);
		else {
			return true;
		}
	}

	/**
	 * Fixed at 0.3 whatever the config file says.
	 */
	public float getDefaultYieldModifier() {
		return 0.3f;
	}

	public boolean isDebugMode() {
		return debugMode;
	}
	
	
}
