/*
 * Bukkit entry point that builds the command executor, event listener, configuration and
 * controller once, then wires them up on enable. The config is loaded before the command and
 * listener are registered.
 */
package org.ixvenex.bukkit.plugins.artillery;

import org.bukkit.plugin.java.JavaPlugin;

public class ArtilleryPlugin extends JavaPlugin {
	
	private final ArtilleryPluginCommandExecutor commandExecutor = new ArtilleryPluginCommandExecutor(this);
	private final ArtilleryPluginEventListener eventListener = new ArtilleryPluginEventListener(this);
	/**
	 * Declared before the controller because the controller's constructor fetches this service,
	 * and field initialisers run in order. Its values are filled later by read in onEnable on the
	 * same object.
	 */
	private final ConfigurationService configurationService = new ConfigurationService(this);
	private final ArtilleryController artilleryController = new ArtilleryController(this);

	public void onDisable() {
	}

	public void onEnable() {		
		saveDefaultConfig();
		configurationService.read(getConfig());
		getCommand("artillery").setExecutor(commandExecutor);
		getServer().getPluginManager().registerEvents(eventListener, this);
	}

	public ArtilleryController getArtilleryController() {
		return artilleryController;
	}

	public ConfigurationService getConfigService() {
		return configurationService;
	}
	
	public void logDebug(String msg) {
		if (configurationService.isDebugMode()) {
			getLogger().info(msg);
		}
	}
}
