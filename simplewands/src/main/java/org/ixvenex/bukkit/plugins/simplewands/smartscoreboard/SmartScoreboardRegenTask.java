/*
 * Runnable that hands each run to the service's incrementMana; the service itself schedules it
 * every 20 ticks, starting after 20.
 */
package org.ixvenex.bukkit.plugins.simplewands.smartscoreboard;

import org.bukkit.scheduler.BukkitRunnable;

/**
 * Task for incrementing player's mana by 1 once per second.
 */
public class SmartScoreboardRegenTask extends BukkitRunnable{

	private final SmartScoreboardService scoreboardService;
	
	public SmartScoreboardRegenTask(SmartScoreboardService scoreboardService) {
		this.scoreboardService = scoreboardService;
	}
	
	@Override
	public void run() {
		scoreboardService.incrementMana();
	}

}
