/*
 * Uses the player's food level as mana: checks compare it with the cost, reads return it, and
 * consumption lowers it. No config is needed, so init is empty.
 */
package org.ixvenex.bukkit.plugins.simplewands.mana;

import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * {@link ManaSource} that reads food levels for mana.
 */
public class FoodManaSource implements ManaSource {
	@Override
	public void init(JavaPlugin plugin) {
	}

	@Override
	public boolean hasMana(Player player, int howMuch) {
		if (player.getFoodLevel() >= howMuch) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public int getMana(Player player) {
		return player.getFoodLevel();
	}

	@Override
	public void consumeMana(Player player, int howMuch) {
		// Clamped at zero: a food level of 6 paying 10 ends at 0, not -4.
		player.setFoodLevel(Math.max(player.getFoodLevel() - howMuch, 0));
	}

	@Override
	public ManaSourceType getType() {
		return ManaSourceType.FOOD;
	}
}
