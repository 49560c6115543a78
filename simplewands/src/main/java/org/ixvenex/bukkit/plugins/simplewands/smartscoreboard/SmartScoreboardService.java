package org.ixvenex.bukkit.plugins.simplewands.smartscoreboard;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Score;
import org.bukkit.scoreboard.Scoreboard;
import org.ixvenex.bukkit.plugins.simplewands.SimpleWands;

/**
 * Service class for tracking players' Mana/Score.
 * 
 * Has two seperate maps, one containing current players using SimpleWands smart scoreboard manager and one caching their 
 * last scoreboard. Smart Scoreboards are applied then removed when equipping/unequipping a wand. Cached scoreboards are
 * restored when the player switches away from a wand.
 */
public class SmartScoreboardService {
	/** SimpleWands plugin. */
	private final SimpleWands plugin;
	
	/** Name of the mana/score objective. */
	private final String objectiveName;
	/** Player UUIDs mapped to scoreboards. */
	private Map<UUID, Scoreboard> playerScoreboardMap = new HashMap<UUID, Scoreboard>();
	/**
	 * WeakHashMap keys on UUID objects, so an entry can vanish once no other reference to its UUID
	 * is held; a missing entry means there is nothing to restore.
	 */
	private Map<UUID, Scoreboard> playerScoreboardCache = new WeakHashMap<UUID, Scoreboard>();
	/** Task to regenerate mana at 1/sec, maxing out at maxMana **/
	private final SmartScoreboardRegenTask regenTask = new SmartScoreboardRegenTask(this);
	/** The maximum amount of mana a player can regain. **/
	private int maxMana;
	
	public SmartScoreboardService(SimpleWands plugin) {
		this.plugin = plugin;
		objectiveName = plugin.getConfig().getString("ScoreboardObjective", "mana");
		//Start regenTask
		regenTask.runTaskTimer(plugin, 20, 20);
		// The default cap is 20; maxMana is read after the timer starts, but the first tick comes
		// 20 ticks later, so it is set before incrementMana ever runs.
		maxMana = plugin.getConfig().getInt("ScoreboardMaxMana", 20);
	}
	
	// Main methods
	/**
	 * Registers the player's current scoreboard and applies the SimpleWands Smart Scoreboard.
	 * 
	 * Creates an objective in the new scoreboard and sets the starting score to maxMana.
	 * Stores the new scoreboard in playerScoreboardMap.
	 * 
	 * @param player Player to register smartscoreboard to.
	 */
	public void addPlayerScoreboard(Player player) {
		// Each call creates a brand-new board and refills mana to maxMana, so it must only run
		// when the player has no entry yet.
		if (player.isOnline()) {
			// Cache old scoreboard
			if (player.getScoreboard() != null) {
				playerScoreboardCache.put(player.getUniqueId(), player.getScoreboard());
			}
			
			// Get new scoreboard
			Scoreboard scoreboard = Bukkit.getScoreboardManager().getNewScoreboard();
			// The board is shown before the objective is registered; both steps happen in the same
			// call, so no tick sees it empty.
			player.setScoreboard(scoreboard);
			Objective objective = scoreboard.registerNewObjective(objectiveName, "dummy");
			objective.setDisplayName(ChatColor.LIGHT_PURPLE + "Mana");
			objective.setDisplaySlot(DisplaySlot.SIDEBAR);
			objective.getScore(player).setScore(maxMana);
			playerScoreboardMap.put(player.getUniqueId(), scoreboard);
		}
	}
	
	/**
	 * Retrieves the player's mana.
	 * @param player Player to retrieve mana of.
	 * @return The current mana for the player.
	 */
	public int getPlayerMana(Player player) {
		int mana = 0;
		Score score = getPlayerScore(player);
		if (score != null) {
			mana = score.getScore();
		}
		return mana;
	}
	
	/**
	 * Sets the player's new mana.
	 * @param player Player to set mana of.
	 * @param mana The new mana for the player.
	 */
	public void setPlayerMana(Player player, int mana) {
		Score score = getPlayerScore(player);
		if (score != null) {
			score.setScore(mana);
		}
	}

	/**
	 * Retrieves the player's score object.
	 * @param player The player to get the score from.
	 * @return The player's score.
	 */
	private Score getPlayerScore(Player player) {
		Score retScore = null;
		if (player != null) {
			UUID playerID = player.getUniqueId();
			// Only players in the smart map have a score here; everyone else gets null and reads
			// as 0 mana.
			if (playerScoreboardMap.containsKey(playerID)) {
				Scoreboard scoreboard = playerScoreboardMap.get(playerID);
				Objective objective = scoreboard.getObjective(objectiveName);
				if (objective != null) {
					retScore = objective.getScore(player);
				}
			}
		}
		return retScore;
	}
	
	/**
	 * Removes the player from the smartscoreboard map.
	 * @param player The player to remove from the map.
	 */
	public void removePlayer(Player player) {
		// Leaves the cache entry in place, so a later switchToCachedScoreboard can still restore
		// the old board.
		if (playerScoreboardMap.containsKey(player.getUniqueId())) {
			playerScoreboardMap.remove(player.getUniqueId());
		}
	}
	
	// Accessors
	public SimpleWands getPlugin() {
		return plugin;
	}

	// Scoreboard manager helper methodes
	/**
	 * Switches the player to the SimpleWands Smart Scoreboard, registering the player's scoreboard if necessary.
	 * @param player The player to switch scoreboards.
	 */
	public void switchToSmartScoreboard(Player player) {
		if (!playerScoreboardMap.containsKey(player.getUniqueId())) {
			// Player not on smart scoreboard
			addPlayerScoreboard(player);
		} else {
			Scoreboard smartScoreboard = playerScoreboardMap.get(player.getUniqueId());
			// Reference comparison is used so the player's current board is cached only when it
			// differs, which keeps the cache from pointing at the smart board itself.
			if (player.getScoreboard() != smartScoreboard) {
				playerScoreboardCache.put(player.getUniqueId(), player.getScoreboard());
				player.setScoreboard(smartScoreboard);
			}
		}
		
	}
	
	/**
	 * Switches the player back to their normal scoreboard no longer keeping track of their mana.
	 * @param player The player to switch scoreboards.
	 */
	public void switchToCachedScoreboard(Player player)  {
		// The entry is removed after restoring, so a second switch-away does nothing until the
		// smart board is shown again.
		if (playerScoreboardCache.containsKey(player.getUniqueId())) {
			Scoreboard cachedScoreboard = playerScoreboardCache.get(player.getUniqueId());
			if (cachedScoreboard != null) {
				player.setScoreboard(playerScoreboardCache.get(player.getUniqueId()));
			} 
			playerScoreboardCache.remove(player.getUniqueId());
		}
	}
	
	/**
	 * Increments the mana for players currently using SimpleWands Smart Scoreboard if 
	 * not already at max mana.
	 */
	public void incrementMana() {
		Iterator<Map.Entry<UUID, Scoreboard>> iterator = playerScoreboardMap.entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry<UUID, Scoreboard> entry = iterator.next();
			UUID playerID = entry.getKey();
			Scoreboard scoreboard = entry.getValue();
			Player player = plugin.getServer().getPlayer(playerID);
			// Entries for offline or unknown players are pruned here, which also covers anyone who
			// left without a quit event.
			if (scoreboard == null || player == null || !player.isOnline()) {
				// Remove through the iterator to avoid a ConcurrentModificationException
				iterator.remove();
				continue;
			}
			Objective objective = scoreboard.getObjective(objectiveName);
			if (objective != null) {
				Score score = objective.getScore(player);
				// The cap applies only to regeneration; a score set above maxMana elsewhere stays
				// unchanged, and for example 19 becomes 20 and then holds at 20.
				if (score.getScore() < maxMana) {
					score.setScore(score.getScore() + 1);
				}
			}	
		}
	}
}
