package org.ixvenex.bukkit.plugins.splashcraft.potion;

import java.util.Collection;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.ixvenex.bukkit.plugins.splashcraft.SplashCraft;

/**
 * Implements the rusty potion effect. The potion reduces the sharpness
 * enchantment level of the item any hit player holds. The number of levels
 * removed is determined by the configured range and the splash intensity
 */
public class RustyPotion extends PotionBase {
	public static final String TYPE = "Rusty";
	
	private static final String DEF_RUSTY_MESSAGE = "Your weapon has become rusty!";
	
	private int sharpnessPointsRemoved = 0;
	
	private String rustyMessage;
	
	public RustyPotion(SplashCraft plugin) {
		super(plugin);
		sharpnessPointsRemoved = 0;
		rustyMessage = DEF_RUSTY_MESSAGE;
	}

	@Override
	public void applySplashEffect(Player user, Collection<LivingEntity> affectedEntities,
			List<Double> intensityList) {		
		int i = 0;
		
		for (LivingEntity entity : affectedEntities) {
			if (plugin.isDebug()) {
				user.sendMessage("Rusty on entity " + entity.getType() + " with intensity = " + intensityList.get(i));
			}
			
			// Still increments i before skipping, since intensityList is indexed in step with
			// every entity.
			if (!(entity instanceof Player)) {
				i++;
				continue;
			}
			
			Player player = (Player) entity;
		
			ItemStack itemInHand = player.getItemInHand();
			
			//Does the item have any sharpness left?
			if (itemInHand.containsEnchantment(Enchantment.DAMAGE_ALL)) {
				//The formula is lowerRange + (upperRange - lowerRange) * intensity
				//which means that if lowerRange = upperRange, a constant rust level of lowerRange
				//will be removed from the sharpness level. If the two are different, the rust level
				//depends on the splash intensity.
				int sharpnessPoints = (int) Math.round(lowerRange + (upperRange - lowerRange) * intensityList.get(i));
				
				// Get current sharpness level
				int enchantLevel = itemInHand.getEnchantmentLevel(Enchantment.DAMAGE_ALL);
				
				//remove the level, note how we use max() to protect going into negative enchantment levels
				enchantLevel = Math.max(0, enchantLevel - sharpnessPoints);
				
				//remove and re-enchant (only if still needed of course)
				itemInHand.removeEnchantment(Enchantment.DAMAGE_ALL);
				// Level 0 means the enchantment stays removed; adding level 0 is not attempted.
				if (enchantLevel > 0) {
					itemInHand.addEnchantment(Enchantment.DAMAGE_ALL, enchantLevel);
				}
				
				if (plugin.isDebug()) {
					user.sendMessage("Removed " + sharpnessPoints + " points...");
				}
				
				// let the player who was hit know that his weapon has gotten rusty
				player.sendMessage(ChatColor.RED + rustyMessage);
				
				// Adds the computed amount even when the item had fewer levels, so this can exceed
				// what was actually removed.
				sharpnessPointsRemoved += sharpnessPoints;
			}
			
			i++;
		}
	}
	
	@Override
	public String getStatInfo() {
		return "Number of sharpness enchantments removed " + sharpnessPointsRemoved;
	}

	@Override
	public String getType() {
		return RustyPotion.TYPE;
	}
	
	@Override
	public void readCustomAttributes(ConfigurationSection customAttributes) {
		rustyMessage = customAttributes.getString("Message", 
				DEF_RUSTY_MESSAGE);
	}

}
