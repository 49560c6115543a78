package org.ixvenex.bukkit.plugins.mobleash;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Plug-in entry point: registers the leash listener when enabled.
 */
public class MobLeash extends JavaPlugin {
	/**
	 * The listener is registered only in onEnable, once the plug-in is enabled.
	 */
	private final MobLeashEventListener eventListener = new MobLeashEventListener(this);

	public void onEnable() {
		getServer().getPluginManager().registerEvents(eventListener, this);
	}
}
