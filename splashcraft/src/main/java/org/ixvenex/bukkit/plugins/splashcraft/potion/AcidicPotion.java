/*
 * Splash handler that blinds each affected entity for a time scaled by its intensity, and keeps a
 * running total of blind seconds for getStatInfo.
 */
package org.ixvenex.bukkit.plugins.splashcraft.potion;

import java.util.Collection;
import java.util.List;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.ixvenex.bukkit.plugins.splashcraft.SplashCraft;

public class AcidicPotion extends PotionBase {
	public static final String TYPE = "Acidic";
	
	private long totalBlindSeconds = 0;
	
	public AcidicPotion(SplashCraft plugin){
		super(plugin);
	}
	
	@Override
	public void applySplashEffect(Player user, Collection<LivingEntity> affectedEntities, List<Double> intensityList) {
		// Index into intensityList, which runs parallel to the iteration order of
		// affectedEntities.
		int i = 0;
		for(LivingEntity entity: affectedEntities){
			if(plugin.isDebug())
				user.sendMessage("acidic on entity " + entity.getType() + " with intensity = " + intensityList.get(i));
			
			// Linear interpolation: with lowerRange 2, upperRange 10 and intensity 0.5, 2 + 8 ×
			// 0.5 = 6 seconds.
			int blindTime = (int)Math.round(lowerRange + (upperRange - lowerRange) * intensityList.get(i));

			if(plugin.isDebug())
				user.sendMessage("Blinding for " + blindTime + " seconds...");
			
			totalBlindSeconds += blindTime;

			// Converts seconds to ticks at 20 per second; the running total above stays in
			// seconds.
			blindTime = blindTime * 20;
			
			entity.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, blindTime, 1));
			
			++i;
		}
	}
	
	@Override
	public String getStatInfo() {
		return "Total blind time: " + totalBlindSeconds;
	}

	@Override
	public String getType() {
		return TYPE;
	}
}
