/*
 * Reads mana from the player's score under a configured objective on whatever scoreboard the
 * player currently sees. Every operation looks the objective up fresh through one helper, so a
 * player without that objective has no mana: checks fail, reads return 0 and consumption changes
 * nothing.
 */
package org.ixvenex.bukkit.plugins.simplewands.mana;

import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Score;
import org.bukkit.scoreboard.Scoreboard;

/**
 * Mana source using player's Score from the scoreboard if possible.  
 * 
 * Default objective is
 * <code>mana</code>, but can be set to any value in the config if needed.
 */
public class ScoreboardManaSource implements ManaSource {
	private JavaPlugin plugin;
	private String objectiveName;
	
	@Override
	public void init(JavaPlugin plugin) {
		this.plugin = plugin;
		// Same key and default as the smart scoreboard service reads, so both work with the same
		// objective name.
		objectiveName = plugin.getConfig().getString("ScoreboardObjective", "mana");
	}
	
	@Override
	public boolean hasMana(Player player, int howMuch) {
		Objective objective = getScoreboardObjective(player);
		if (objective != null) {
			Score score = objective.getScore(player);
			// Player has enough mana
			if (score.getScore() >= howMuch) {
				return true;
			}
		}
		return false;
	}
	
	@Override
	public int getMana(Player player) {
		Objective objective = getScoreboardObjective(player);
		if(objective != null) {
			Score score = objective.getScore(player);
			return score.getScore();
		}
		return 0;
	}

	@Override
	public void consumeMana(Player player, int howMuch) {
		Objective objective = getScoreboardObjective(player);
		if(objective != null) {
			Score score = objective.getScore(player);
			int scoreMana = score.getScore();
			// Clamped at zero: a score of 3 paying 5 becomes 0.
			int newScoreMana = Math.max(scoreMana - howMuch, 0);
			score.setScore(newScoreMana);
		}
	}
	
	// Helper methods
	private Objective getScoreboardObjective(Player player) {
		Objective objective = null;
		Scoreboard scoreboard = player.getScoreboard();
		// A missing board yields null, which callers treat like a missing objective.
		if (scoreboard != null) {
			objective = scoreboard.getObjective(objectiveName);
		}
		return objective;
	}

	@Override
	public ManaSourceType getType() {
		return ManaSourceType.SCOREBORAD;
	}
}
