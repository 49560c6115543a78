/*
 * Counts units of one configured material in the player's inventory as mana; init must resolve
 * that material from config before any check or consumption.
 */
package org.ixvenex.bukkit.plugins.simplewands.mana;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * {@link ManaSource} that uses the inventory count of a configured item type.
 */
public class ItemManaSource implements ManaSource {
	/** Default material redstone. */
	private static final int REDSTONE_MATERIAL_ID = 331;
	
	/** Items as mana. */
	private Material manaItem;
	
	Map<String, Integer> invCache = new HashMap<String, Integer>();
	
	@Override
	public void init(JavaPlugin plugin) {
		// Reads ManaItem as a numeric material id, using the default when unset; an id with no
		// matching material leaves manaItem null, and hasMana then answers false.
		manaItem = Material.getMaterial(plugin.getConfig().getInt("ManaItem", REDSTONE_MATERIAL_ID));
	}
	
	@Override
	public boolean hasMana(Player player, int howMuch) {
		if (manaItem != null) {
			PlayerInventory inv = player.getInventory();
			// Sums amounts across every stack of the material, so two stacks of 3 satisfy a cost
			// of 5.
			return inv.contains(manaItem, howMuch);
		}
		return false;
	}

	@Override
	public int getMana(Player player) {
		return 0;
	}

	@Override
	public void consumeMana(Player player, int howMuch) {
		PlayerInventory inv = player.getInventory();
		ItemStack item = new ItemStack(manaItem);
		item.setAmount(howMuch);
		// removeItem draws the amount from as many stacks as needed.
		inv.removeItem(item);
		player.updateInventory();
	}

	@Override
	public ManaSourceType getType() {
		return ManaSourceType.ITEM;
	}

	// Getters
	public Material getItem() { return manaItem; }
	
}
