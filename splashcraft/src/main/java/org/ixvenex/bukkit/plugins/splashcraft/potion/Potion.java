package org.ixvenex.bukkit.plugins.splashcraft.potion;

import java.util.Collection;
import java.util.List;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;

/**
 * Potion interface.
 * 
 */
public interface Potion extends Listener {
	/**
	 * Get the potion's type
	 * 
	 * @return
	 */
	public String getType();

	/**
	 * Get the potion lore ID string (how this potion is tagged)
	 * 
	 * @return
	 */
	public String getLoreID();

	/**
	 * Get the recipe for this potion
	 * 
	 * @return
	 */
	public Recipe getRecipe();

	/**
	 * Set the recipe for this potion
	 * 
	 * @param recipe
	 */
	public void setRecipe(Recipe recipe);

	/**
	 * Returns an ItemStack that can be used as a potion for that particular
	 * potion type.
	 * 
	 * @return
	 */
	public ItemStack getItemStack();

	/**
	 * Applies the splash potion effect on the affected entities
	 * 
	 * @param user
	 *            The player that has thrown the potion
	 * @param affectedEntities
	 *            Collection of entities that are affected by the potion
	 * @param intensityList
	 *            List of intensities, each one correspond to the intensity
	 *            between 0.0 (min) to 1.0 (max) in which the entity got hit
	 *            (indices correspond to indices in affectedEntities collection)
	 */
	public void applySplashEffect(Player user,
			Collection<LivingEntity> affectedEntities, List<Double> intensityList);

	/**
	 * Sets the prefix for the lore identifier of this potion
	 * @param prefix
	 */
	public void setLorePrefix(String prefix);

	/**
	 * Sets the range of the effect of this potion
	 * @param lowerRange
	 * @param upperRange
	 */
	public void setRange(int lowerRange, int upperRange);

	/**
	 * Sets the display name of this potion
	 * @param dispName Display name of this potion
	 */
	public void setName(String dispName);
	
	/**
	 * Sets the description for this potion
	 * @param desc
	 */
	public void setDescription(String desc);
	
	/**
	 * Gets this potions specific statistics information
	 * @return
	 */
	public String getStatInfo();
	
	/**
	 * Read and set any custom attributes for this potion type
	 * @param customAttrib A configuration section with all custom attributes, if any exist
	 */
	public void readCustomAttributes(ConfigurationSection customAttrib);
}
