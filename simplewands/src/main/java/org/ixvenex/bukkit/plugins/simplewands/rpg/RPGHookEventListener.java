package org.ixvenex.bukkit.plugins.simplewands.rpg;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.ScoreboardManager;
import org.bukkit.scoreboard.Team;
import org.ixvenex.bukkit.plugins.simplewands.SimpleWands;
import org.ixvenex.bukkit.plugins.simplewands.hook.PlayerUseWand;
import org.ixvenex.bukkit.plugins.simplewands.wand.Wand;

/**
 * Listens for {@link PlayerUseWand} events and determines whether the player should
 * be able to use that wand.
 * 
 * If the player cannot use the {@link Wand} the firing will be cancelled
 */
public class RPGHookEventListener implements Listener {
	private SimpleWands plugin;
	
	public RPGHookEventListener(SimpleWands plugin) {
		this.plugin = plugin;
	}
	
	/**
	 * ignoreCancelled skips events another listener already cancelled, so this listener never
	 * reverses that decision.
	 */
	@EventHandler(ignoreCancelled=true)
	public void onPlayerUseWand(PlayerUseWand event) {
		// Allow operators to use all wands
		if (event.getPlayer().isOp()) {
			return;
		}
		
		// Check if wand has rpg info
		Wand wand = event.getWand();
		// Wands with no rpg setting, or whose role has no section under RPGHooks, stay usable by
		// everyone.
		String role = wand.getCustomSetting("rpg");
		if (role != null) {
			ConfigurationSection rpgHooksConfig = plugin.getConfig().getConfigurationSection("RPGHooks");
			ConfigurationSection roleConfig = rpgHooksConfig == null ? null : rpgHooksConfig.getConfigurationSection(role);
			if (roleConfig != null) {
				// Check if player's display name contains the role's display name
				String roleDisplayName = roleConfig.getString("displayname");
				// This is a substring match, so a role display name of "Mage" also matches a
				// display name such as "Archmage".
				if (roleDisplayName != null && event.getPlayer().getDisplayName().contains(roleDisplayName)) {
					return;
				}
				
				// Check if player is on the role's team
				String teamName = roleConfig.getString("team");
				if (teamName != null) {
					ScoreboardManager scoreboardManager = plugin.getServer().getScoreboardManager();
					Scoreboard mainScoreBoard = scoreboardManager.getMainScoreboard();
					Team team = mainScoreBoard.getTeam(teamName);
					// Teams are read from the server's main scoreboard, not the player's current
					// one.
					if (team != null && team.hasPlayer(event.getPlayer())) {
						return;
					}
				}
				
				// No check matched, so the player may not use this wand
				event.setCancelled(true);
			}
		}
	}
}
