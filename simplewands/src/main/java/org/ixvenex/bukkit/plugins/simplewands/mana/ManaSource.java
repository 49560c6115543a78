package org.ixvenex.bukkit.plugins.simplewands.mana;

import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Interface representing a source of mana.
 */
public interface ManaSource {
	/**
	 * Parse config settings (if needed).
	 * @param plugin SimpleWands plugin
	 */
	void init(JavaPlugin plugin);
	
	/**
	 * Whether or not the player has at least amount of mana.
	 * @param player Player to check
	 * @param howMuch Amount of mana to check for
	 * @return Whether the player has mana
	 */
	boolean hasMana(Player player, int howMuch);
	
	/**
	 * Get a player's current mana.
	 * @param player Player to check
	 * @return The amount of mana the player has
	 */
	int getMana(Player player);
	
	/**
	 * Remove some of a player's stored mana.
	 * @param player Player to consume mana from
	 * @param howMuch Amount of mana to consume
	 */
	void consumeMana(Player player, int howMuch);
	
	/**
	 * Get the type of mana source.
	 * @return Mana source type
	 */
	ManaSourceType getType();
}
