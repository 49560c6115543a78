package org.ixvenex.bukkit.plugins.killthebat;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.EntityType;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Starts the plugin: loads the config and registers the listeners. The creature sections live
 * under "profiles.<profile>.<creature name>", and "profile" names the current profile.
 */
public class KillTheBat extends JavaPlugin {

	private static final String DEFAULT_PROFILE = "default";

	private CreatureList creatureList;
	private CreatureMapper creatureMapper;

	@Override
	public void onEnable() {
		
		// saveDefaultConfig writes the bundled config only when no file exists; reloadConfig then
		// reads the file.
		saveDefaultConfig();
		reloadConfig();
		
		// Created before the listeners are registered, since events reach them through this
		// plugin.
		creatureList = new CreatureList();
		creatureMapper = new CreatureMapper();
		
		PluginManager pm = getServer().getPluginManager();
		pm.registerEvents(new KillTheBatEventListener(this), this);
		pm.registerEvents(new KillTheBatSignEventListener(this), this);
	}

	public CreatureList getCreatureList() {
		return creatureList;
	}

	public CreatureMapper getCreatureMapper() {
		return creatureMapper;
	}

	public String getCurrentProfile() {
		// Read on every call, so a config reload switches profile with no restart.
		return getConfig().getString("profile", DEFAULT_PROFILE);
	}

	/**
	 * @return the creature sections of the current profile, or null
	 */
	public ConfigurationSection getCreaturesConfiguration() {
		// The profile name becomes a path segment, so a '.' in it would point at a nested section.
		return getConfig().getConfigurationSection("profiles." + getCurrentProfile());
	}

	/**
	 * @param type
	 * @return the creature's section in the current profile, or null when there is none
	 */
	public ConfigurationSection getConfigByCreature(EntityType type) {
		return getConfigByCreature(type, getCurrentProfile());
	}

	/**
	 * @param type
	 * @param profile
	 * @return the creature's section in the named profile, or null when there is none
	 */
	public ConfigurationSection getConfigByCreature(EntityType type, String profile) {
		
		String creatureName = creatureMapper.getCreatureNameByEntityType(type);
		ConfigurationSection creatures = getConfig().getConfigurationSection("profiles." + profile);
		if (creatureName == null || creatures == null) return null;
		
		return creatures.getConfigurationSection(creatureName);
	}

	/**
	 * @param type
	 * @return true when the type is supported and has a section in the current profile
	 */
	public boolean isTypeSpawnable(EntityType type) {
		return getConfigByCreature(type) != null;
	}

	/**
	 * The flag is read as "also needs a section in the current profile": callers that pass true
	 * use that section without a null check, while callers passing false look up the section of
	 * their own profile and check it themselves.
	 * 
	 * @param creatureName
	 * @param inCurrentProfile
	 * @return true when the name is supported (and, with the flag, configured in the current profile)
	 */
	public boolean isSpawnable(String creatureName, boolean inCurrentProfile) {
		
		EntityType type = creatureMapper.getEntityTypeByCreatureName(creatureName);
		if (type == null) return false;
		
		// Example: isSpawnable("Bat", false) is true even when no profile has a Bat section.
		return !inCurrentProfile || getConfigByCreature(type) != null;
	}
}
