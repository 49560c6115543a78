/*
 * Wires the plugin together on enable, in a fixed order. The default config is saved if absent and
 * then read, the restriction list is built from it, and the WorldEdit service receives that list.
 * Next the session service is created, a repeating sweep starts, and finally the command and
 * listener are registered. The getters share these services with the executor and listener, which
 * fetch them on every command or event.
 */
package org.ixvenex.bukkit.plugins.structureinabox;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.ixvenex.bukkit.plugins.structureinabox.restriction.FreeSpaceRestriction;
import org.ixvenex.bukkit.plugins.structureinabox.restriction.PlacementRestriction;
import org.ixvenex.bukkit.plugins.structureinabox.restriction.WorldGuardRestriction;
import org.ixvenex.bukkit.plugins.structureinabox.session.StructureInABoxSessionService;
import org.ixvenex.bukkit.plugins.structureinabox.worldedit.WorldEditService;

/**
 * Reads the configuration, sets up the WorldEdit and session services, sweeps expired sessions
 * once a second, and registers the sib command and the placement listener.
 */
public class StructureInABoxPlugin extends JavaPlugin {

	private ConfigurationService configurationService;
	private WorldEditService worldEditService;
	private StructureInABoxSessionService sessionService;

	public void onEnable() {
		saveDefaultConfig();
		configurationService = new ConfigurationService();
		configurationService.read(getConfig());
		// The free-space restriction is added whatever the config says; the WorldGuard one may
		// follow, and the list goes to the WorldEdit service in that order.
		List<PlacementRestriction> restrictions = new ArrayList<PlacementRestriction>();
		restrictions.add(new FreeSpaceRestriction(configurationService.isTransparentOnly(),
				configurationService.getBlockingMaterials()));
		// WorldGuard is optional; without it the protected-area check is left out.
		if (configurationService.isWorldGuard() && getServer().getPluginManager().getPlugin("WorldGuard") != null) {
			restrictions.add(new WorldGuardRestriction());
		}
		// Restrictions are set before any command or event can reach the service, because
		// registration happens last.
		worldEditService = new WorldEditService();
		worldEditService.setRestrictions(restrictions);
		sessionService = new StructureInABoxSessionService();
		// Delay and period are both 20 ticks, so the first sweep runs a second after enable; the
		// expiry is read from the config service on each run.
		new BukkitRunnable() {
			public void run() {
				sessionService.clearExpired(configurationService.getSessionExpiry());
			}
		}.runTaskTimer(this, 20, 20);
		getCommand("sib").setExecutor(new StructureInABoxCommandExecutor(this));
		getServer().getPluginManager().registerEvents(new StructureInABoxEventListener(this), this);
	}

	public ConfigurationService getConfigService() {
		return configurationService;
	}

	public WorldEditService getWorldEditService() {
		return worldEditService;
	}

	public StructureInABoxSessionService getSessionService() {
		return sessionService;
	}
}
