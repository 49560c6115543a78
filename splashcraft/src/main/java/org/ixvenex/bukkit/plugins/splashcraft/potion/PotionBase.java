package org.ixvenex.bukkit.plugins.splashcraft.potion;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.ThrownPotion;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.entity.PotionSplashEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.PotionMeta;
import org.ixvenex.bukkit.plugins.splashcraft.SplashCraft;

/**
 * Base abstract class for all implementing potion types
 * A number of methods in this class can be overriden if specific potion
 * behaviour for them is required.
 * 
 */
public abstract class PotionBase implements Potion {
	/**
	 * Joined with the type by a space, e.g. "Type: Mending"; items already created carry this
	 * text, so changing it stops them being recognised.
	 */
	private static final String DEF_LORE_PREFIX = "Type:";
	
	protected final SplashCraft plugin;
	protected String lorePrefix;
	
	// The lower and upper bounds of an effect's magnitude. The actual value
	// is computed from the splash intensity (0-1) according to this formula:
	// lowerRange + (upperRange - lowerRange) * intensity
	protected int lowerRange;
	/**
	 * Nothing checks lowerRange <= upperRange; if reversed, higher intensity yields a smaller
	 * value.
	 */
	protected int upperRange;
	
	// the recipe for this potion
	protected Recipe recipe = null;
	
	// The display name of this potion
	protected String displayName;
	protected String description;

	public PotionBase(SplashCraft plugin) {
		this.plugin = plugin;
		lorePrefix = DEF_LORE_PREFIX;
	}

	@Override
	public Recipe getRecipe() {
		return recipe;
	}

	@Override
	public void setRecipe(Recipe recipe) {
		this.recipe = recipe;
	}

	@Override
	public abstract String getType();

	@Override
	public String getLoreID() {
		return lorePrefix + " " + getType();
	}

	//An event handler to get notified when a splash potion is thrown
	@EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
	public void onPotionSplashEvent(PotionSplashEvent event) {
		ThrownPotion splashPotion = event.getPotion();
		
		// Every PotionBase subclass gets this event, so each filters for its own lore and ignores
		// the rest.
		if (splashPotion == null) {
			return; //safety first
		}

		ItemStack item = splashPotion.getItem();

		// Is it an item? if yes, does it have meta data?
		if (item == null || !item.hasItemMeta()) {
			return;
		}

		if (plugin.isDebug()) {
			plugin.getLogger().info("PotionSplashEvent triggered with item");
		}

		ItemMeta itemMeta = item.getItemMeta();

		// does it have lore?
		if (!itemMeta.hasLore()) {
			return;
		}
		
		// is the lore our lore?
		String lore = itemMeta.getLore().get(0);
		if (plugin.isDebug()) {
			plugin.getLogger().info("PotionSplashEvent - item has lore " + lore);
		}
		
		// Exact, case-sensitive match; colour codes or a changed prefix make the potion go
		// unrecognised.
		if (!getLoreID().equals(lore)) {
			return;
		}

		if (plugin.isDebug()) {
			plugin.getLogger().info("PotionSplashEvent - identified a splashcraft potion");
		}

		// Was it thrown by a player?
		LivingEntity shooter = splashPotion.getShooter();
		if (shooter == null || !(shooter instanceof Player)) {
			return;
		} 
		
		Player player = (Player) shooter;
		// Both the general and the per-type permission are required, e.g.
		// "splashcraft.use.mending".
		if (!player.hasPermission("splashcraft.use") ||
				!player.hasPermission("splashcraft.use." + getType().toLowerCase())) {
			if (plugin.isDebug()) {
				plugin.getLogger().info(player.getName() + " has no permission to use the potion");
			}
			return; //no permission
			}
		
		Collection<LivingEntity> affectedEntities = event.getAffectedEntities();
		
		// Built in the same iteration order as affectedEntities so index i matches entity i in
		// applySplashEffect.
		List<Double> intensityList = new ArrayList<Double>();
		
		//calculate intensity for all entities
		for (LivingEntity entity : affectedEntities) {
			intensityList.add(event.getIntensity(entity));
		}
		
		applySplashEffect(player, affectedEntities, intensityList);
	}

	@Override
	public ItemStack getItemStack() {
		// create an actual in-game item that is a potion
		ItemStack potItemStack = new ItemStack(Material.POTION);
		
		// The base potion data doesn't matter, since the potion
		// is identified by its lore
		org.bukkit.potion.Potion pot = new org.bukkit.potion.Potion(0x00);
		pot.splash().apply(potItemStack);
		
		PotionMeta meta = (PotionMeta)potItemStack.getItemMeta();
		
		//Set display name
		meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', displayName));
		
		//Set lore	
		List<String> newLore = new ArrayList<>();
		// Must stay first; onPotionSplashEvent reads lore index 0 to identify the potion.
		newLore.add(getLoreID());
		// translateAlternateColorCodes turns '&' codes into colours; displayName and description
		// must be set before this is called.
		newLore.add(ChatColor.translateAlternateColorCodes('&', description));
				
		meta.setLore(newLore);
		
		potItemStack.setItemMeta(meta);

		return potItemStack;
	}

	@Override
	public void setName(String dispName) {
		this.displayName = dispName;
	}

	@Override
	public void setDescription(String desc) {
		this.description = desc;
	}
	
	@Override
	public void setLorePrefix(String prefix) {
		this.lorePrefix = prefix;
	}
	
	@Override
	public void setRange(int lowerRange, int upperRange) {
		this.lowerRange = lowerRange;
		this.upperRange = upperRange;
	}
	
	/**
	 * A default implementation.
	 */
	@Override
	public void readCustomAttributes(ConfigurationSection customAttributes) {
		return;
	}

	@Override
	public String toString() {
		return getType();
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Hash rests on getType alone to agree with equals.
		result = prime * result + ((getType() == null) ? 0 : getType().hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		
		if (obj == null)
			return false;
		
		// Exact class comparison, so subclasses with the same type string are never equal.
		if (getClass() != obj.getClass())
			return false;
		
		PotionBase other = (PotionBase) obj;
		if (getType() == null) {
			if (other.getType() != null)
				return false;
		} else if (!getType().equals(other.getType()))
			return false;
		
		return true;
	}
}
