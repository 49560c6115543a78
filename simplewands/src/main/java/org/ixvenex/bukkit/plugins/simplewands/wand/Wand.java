package org.ixvenex.bukkit.plugins.simplewands.wand;

import org.bukkit.configuration.ConfigurationSection;

/**
 * A wand from the "Wands" config section: its key, display name and the keys of the projectiles
 * it fires.
 */
public class Wand {

	private final String name;
	private final String displayName;
	/**
	 * main and secondary may each be null, but the constructor rejects a wand with both missing.
	 */
	private final String main;
	private final String secondary;
	private final ConfigurationSection settings;
	
	/**
	 * Builds a wand from its config section. The display name defaults to the key; a wand needs a
	 * main or a secondary projectile key, which are not checked against the projectiles here.
	 */
	public Wand(String name, ConfigurationSection wand)
			throws BadWandConfiguration {
		if (wand == null) throw new BadWandConfiguration("Missing wand section");
		this.name = name;
		// For example, a wand with no displayname shows its key.
		this.displayName = wand.getString("displayname", name);
		this.main = wand.getString("main");
		this.secondary = wand.getString("secondary");
		// The whole section is kept so getCustomSetting can read keys this class does not use,
		// such as rpg.
		this.settings = wand;
		if (this.main == null && this.secondary == null)
			throw new BadWandConfiguration("Missing main and secondary projectile");
	}

	// Properties
	
	public String getName() {
		return this.name;
	}
	
	public String getDisplayName() {
		return displayName;
	}

	public String getMain() {
		return main;
	}

	public String getSecondary() {
		return secondary;
	}
	
	/**
	 * Returns the wand section's value of that name as a string, or null when it has none; for
	 * example "rpg" gives the wand's role.
	 */
	public String getCustomSetting(String setting) {
		return settings.getString(setting);
	}
	
	/**
	 * For example, the test expects "firewand §cFire Wand (m=fireball,s=spark)".
	 */
	@Override
	public String toString() {
		// A missing projectile key prints as "-".
		return String.format("%s %s (m=%s,s=%s)",
				this.name, this.displayName, this.main != null?this.main:"-",
				this.secondary != null?this.secondary:"-");
	}
}
