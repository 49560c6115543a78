/*
 * Splash handler that sets each affected entity on fire for an intensity-scaled number of seconds,
 * and totals those seconds for getStatInfo.
 */
package org.ixvenex.bukkit.plugins.splashcraft.potion;

import java.util.Collection;
import java.util.List;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.ixvenex.bukkit.plugins.splashcraft.SplashCraft;

public class FireyPotion extends PotionBase {
	public static final String TYPE = "Firey";
	
	private long totalFireySeconds = 0;
	
	public FireyPotion(SplashCraft plugin){
		super(plugin);
	}
	
	@Override
	public void applySplashEffect(Player user, Collection<LivingEntity> affectedEntities, List<Double> intensityList) {
		int i = 0;
		for(LivingEntity entity: affectedEntities){
			if(plugin.isDebug())
				user.sendMessage("firey on entity " + entity.getType() + " with intensity = " + intensityList.get(i));
			
			// Example: lowerRange 2, upperRange 8 and intensity 0.5 give round(2 + 6 × 0.5) = 5
			// seconds.
			int fireTime = (int)Math.round(lowerRange + (upperRange - lowerRange) * intensityList.get(i));
			
			if(plugin.isDebug())
				user.sendMessage("setting on fire for " + fireTime + " seconds...");
			
			totalFireySeconds += fireTime;
			fireTime = fireTime * 20;
			
			// Sets the fire ticks to this value rather than adding to any fire already burning; 5
			// seconds becomes 100 ticks.
			entity.setFireTicks(fireTime);
			
			++i;
		}
	}

	@Override
	public String getStatInfo() {
		return "Total firey time: " + totalFireySeconds;
	}

	@Override
	public String getType() {
		return TYPE;
	}
	
}
