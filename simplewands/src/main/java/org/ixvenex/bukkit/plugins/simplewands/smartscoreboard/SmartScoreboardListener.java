/*
 * Keeps the smart scoreboard service in step with player events: leaving the server drops the
 * player's mana board, holding or using a wand shows it, holding anything else restores the cached
 * board, and disabling this plugin restores cached boards for everyone online.
 */
package org.ixvenex.bukkit.plugins.simplewands.smartscoreboard;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerItemHeldEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.server.PluginDisableEvent;
import org.bukkit.inventory.ItemStack;
import org.ixvenex.bukkit.plugins.simplewands.hook.PlayerUseWand;

public class SmartScoreboardListener implements Listener {
	private final SmartScoreboardService scoreboardService;
	
	public SmartScoreboardListener(SmartScoreboardService scoreboardService) {
		this.scoreboardService = scoreboardService;
	}
	
	/**
	 * Kick and quit both only remove the player from the service's mana board map.
	 */
	@EventHandler(priority=EventPriority.HIGHEST, ignoreCancelled=true)
	public void onPlayerKicked(PlayerKickEvent event) {
		Player player = event.getPlayer();
		scoreboardService.removePlayer(player);
	}
	
	@EventHandler(priority=EventPriority.HIGHEST, ignoreCancelled=true)
	public void onPlayerQuit(PlayerQuitEvent event) {
		Player player = event.getPlayer();
		scoreboardService.removePlayer(player);
	}
	
	@EventHandler(priority=EventPriority.HIGH, ignoreCancelled=true)
	public void onPlayerSwitchItem(PlayerItemHeldEvent event) {
		Player player = event.getPlayer();
		int slot = event.getNewSlot();
		// Reads the slot being switched to, since the held item has not changed yet when this
		// event fires.
		ItemStack item = player.getInventory().getItem(slot);
		
		// An empty slot gives null, which counts as not holding a wand.
		if (item != null && scoreboardService.getPlugin().isItemWand(item)) {
			scoreboardService.switchToSmartScoreboard(player);
		} else {
			scoreboardService.switchToCachedScoreboard(player);
		}
	}
	
	/**
	 * Without ignoreCancelled, the board switches even when another listener has cancelled the
	 * wand use.
	 */
	@EventHandler
	public void onPlayerUseWand(PlayerUseWand event) {
		Player player = event.getPlayer();
		scoreboardService.switchToSmartScoreboard(player);
	}
	
	/**
	 * Restores cached boards for every online player when this plugin is disabled; another
	 * plugin being disabled changes nothing.
	 */
	@EventHandler
	public void onPluginDisabled(PluginDisableEvent event) {
		if (event.getPlugin() != scoreboardService.getPlugin()) {
			return;
		}
		Player[] onlinePlayers = event.getPlugin().getServer().getOnlinePlayers();
		for (int i = 0; i < onlinePlayers.length; i++) {
			scoreboardService.switchToCachedScoreboard(onlinePlayers[i]);
		}
	}
}
