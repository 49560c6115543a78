/*
 * Reads the plugin's settings once from a configuration section into fields and hands them out
 * through getters. The plugin calls read during enable, before the restrictions, listener or
 * command executor use any getter, so until then every getter returns null, 0 or false. The
 * blocking list and the free-space flag build the free-space restriction. The worldguard flag
 * decides whether the protected-area check is added. The rest shape the box item, the cooldown,
 * the session sweep and the paste limit.
 */
package org.ixvenex.bukkit.plugins.structureinabox;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;

/**
 * The settings read from config.yml. Times are in milliseconds.
 */
public class ConfigurationService {

	private Material boxMaterial;
	private String loreIdentifier;
	private String instructionLine;
	private String sibDisplayName;
	private int cooldown;
	private long sessionExpiry;
	/**
	 * The number of blocks one paste may change; the test config sets 20, which a 3 by 3 by 3
	 * schematic of 27 blocks exceeds.
	 */
	private int maxBlocks;
	private boolean transparentOnly;
	private List<Material> blockingMaterials;
	private boolean worldGuard;

	/**
	 * An unknown box material falls back to CHEST. Unknown names in the blocking list match
	 * nothing.
	 */
	public void read(ConfigurationSection config) {
		boxMaterial = Material.getMaterial(config.getString("box-material"));
		if (boxMaterial == null) {
			boxMaterial = Material.CHEST;
		}
		loreIdentifier = config.getString("lore-identifier");
		instructionLine = config.getString("instruction-line");
		sibDisplayName = config.getString("display-name");
		cooldown = config.getInt("cooldown");
		sessionExpiry = config.getLong("session-expiry");
		maxBlocks = config.getInt("max-blocks");
		transparentOnly = config.getBoolean("restrictions.free-space.transparent-only");
		// A new list on each read, so reading again replaces the earlier entries instead of adding
		// to them.
		blockingMaterials = new ArrayList<Material>();
		for (String name : config.getStringList("restrictions.free-space.blocks")) {
			blockingMaterials.add(Material.getMaterial(name));
		}
		worldGuard = config.getBoolean("restrictions.worldguard");
	}

	public Material getBoxMaterial() {
		return boxMaterial;
	}

	public String getLoreIdentifier() {
		return loreIdentifier;
	}

	public String getInstructionLine() {
		return instructionLine;
	}

	public String getSibDisplayName() {
		return sibDisplayName;
	}

	public int getCooldown() {
		return cooldown;
	}

	public long getSessionExpiry() {
		return sessionExpiry;
	}

	public int getMaxBlocks() {
		return maxBlocks;
	}

	public boolean isTransparentOnly() {
		return transparentOnly;
	}

	public List<Material> getBlockingMaterials() {
		return blockingMaterials;
	}

	public boolean isWorldGuard() {
		return worldGuard;
	}
}
