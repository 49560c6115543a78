/*
 * Lets operators build redstone-triggered spawners. A sign whose first line is "[killthebat]"
 * spawns a tracked CrazyCreature at its block when powered, with the creature type on line two and
 * an optional profile on line three. Non-op players cannot place such a sign, and one cooldown
 * shared by all signs limits how often spawns happen.
 */
package org.ixvenex.bukkit.plugins.killthebat;

import java.util.Date;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockRedstoneEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.ixvenex.bukkit.plugins.killthebat.creature.CrazyCreature;

public class KillTheBatSignEventListener implements Listener {

	/** the magic name placed on the first line of the sign to spawn the mob */
	private static final String KILLTHEBAT_SIGN_DIRECTIVE = "[killthebat]";

	private static final int DEF_REDSTONE_DELAY = 1;

	/**
	 * Cooldown between sign spawns in milliseconds, never below 1000.
	 */
	private int redstoneDelay;
	/**
	 * Time of the last successful spawn in epoch milliseconds; a single value for all signs, so
	 * any sign's spawn delays every other sign.
	 */
	private long lastSpawn = 0;

	private KillTheBat plugin;

	public KillTheBatSignEventListener(KillTheBat plugin) {

		this.plugin = plugin;

		int signCooldownConfigMs = plugin.getConfig().getInt("signCooldown", DEF_REDSTONE_DELAY) * 1000;
		// Example: signCooldown 5 gives 5000 ms, while 0 or a negative value is raised to 1000 ms.
		redstoneDelay = Math.max(signCooldownConfigMs, DEF_REDSTONE_DELAY*1000);
	}


	@EventHandler
	public void onSignChangeEvent(SignChangeEvent event) {

		// Are they placing a sign with our magic name (directive) at the first line?
		if (event.getLine(0).equalsIgnoreCase(KILLTHEBAT_SIGN_DIRECTIVE)) {
			Player player = event.getPlayer();

			// Placement by a non-op is cancelled and logged as a warning; placement by an op goes
			// ahead unchanged.
			if (!player.isOp()) {
				
				plugin.getLogger().warning("non-op player "+player.getName()+" tried to place a killthebat sign!");

				event.setCancelled(true);
			}
		}
	}

	@EventHandler
	public void onBlockRedstoneEvent(BlockRedstoneEvent event) {

		// Is this redstone signal to start spawning the mob?
		Block block = event.getBlock();
		// Reacts only to standing sign posts receiving a positive current.
		if (block.getType() == Material.SIGN_POST &&
				event.getNewCurrent() > 0 ) {
			
			long now = (new Date()).getTime(); 
			// Signals arriving within the cooldown are ignored.
			if (now < lastSpawn + redstoneDelay) {
				return;
			}

			Sign sign = (Sign) block.getState();

			// Does the first line contain our magic name?			
			if (sign.getLine(0).equalsIgnoreCase(KILLTHEBAT_SIGN_DIRECTIVE)) {

				String secondLine = sign.getLine(1);
				String profile = sign.getLine(2);

				// Defaults to a bat with the section fetched from the plugin config when line two
				// is blank or not spawnable.
				EntityType type = EntityType.BAT;
				ConfigurationSection creatureConfig = plugin.getConfig().getConfigurationSection("");

				if (secondLine.length() > 0 && plugin.isSpawnable(secondLine, false)) {
					// A recognised name on line two picks the type; a filled line three selects
					// the profile for the config lookup.
					type = EntityType.fromName(secondLine);

					if (profile != null && !profile.isEmpty()) {						
						creatureConfig = plugin.getConfigByCreature(type, profile);
					} else {
						creatureConfig = plugin.getConfigByCreature(type);
					}
				}

				// If no config exists for that type and profile, nothing spawns and the cooldown
				// is not restarted.
				if (creatureConfig != null) {

					CrazyCreature creature = new CrazyCreature(plugin, type, creatureConfig);
					plugin.getCreatureList().add(creature);

					creature.spawn(block.getLocation(), null);

					// The cooldown clock restarts only on an actual spawn.
					lastSpawn = now;
				}
			}
		}
	}
}
