/*
 * Uses the player's experience level (whole levels, not progress toward the next) as mana,
 * comparing, returning and lowering it; init is empty since nothing is configured.
 */
package org.ixvenex.bukkit.plugins.simplewands.mana;

import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * {@link ManaSource} using player's XP level.
 */
public class XpManaSource implements ManaSource {
	@Override
	public void init(JavaPlugin plugin) {
	}

	@Override
	public boolean hasMana(Player player, int howMuch) {
		if (player.getLevel() >= howMuch) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public int getMana(Player player) {
		return player.getLevel();
	}

	@Override
	public void consumeMana(Player player, int howMuch) {
		// Clamped: level 3 paying 5 ends at 0.
		player.setLevel(Math.max(player.getLevel() - howMuch, 0));
	}

	@Override
	public ManaSourceType getType() {
		return ManaSourceType.XP;
	}
}
