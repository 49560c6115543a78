/*
 * Lookup contract over the loaded potions (by type, lore or item stack, plus recipe, full list and
 * reload) used by the plugin and its commands.
 */
package org.ixvenex.bukkit.plugins.splashcraft;

import java.util.List;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.ixvenex.bukkit.plugins.splashcraft.potion.Potion;

public interface PotionService {
    Potion getPotionByType(String type);
    Potion getPotionByLore(String lore);
    Recipe getRecipeByPotionType(String type);
    Potion getPotionByItemStack(ItemStack item);
    List<Potion> getPotionList();
    void reload();
}
