/*
 * Splash handler that slows each affected entity for an intensity-scaled number of seconds at a
 * configurable amplifier, and totals the seconds for getStatInfo.
 */
package org.ixvenex.bukkit.plugins.splashcraft.potion;

import java.util.Collection;
import java.util.List;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.ixvenex.bukkit.plugins.splashcraft.SplashCraft;

public class IcyPotion extends PotionBase{
	public static final String TYPE = "Icy";
	
	/**
	 * Amplifier used when the configuration has no usable EffectAmplifier value.
	 */
	public static final int DEF_FREEZE_AMPLIFIER = 10;
	
	private int freezeAmplifier = DEF_FREEZE_AMPLIFIER;
	private long totalFreezeSeconds = 0;
	
	public IcyPotion(SplashCraft plugin){
		super(plugin);
	}
	
	@Override
	public void applySplashEffect(Player user, Collection<LivingEntity> affectedEntities, List<Double> intensityList) {
		int i = 0;
		for(LivingEntity entity: affectedEntities){
			if(plugin.isDebug())
				user.sendMessage("icy on entity " + entity.getType() + " with intensity = " + intensityList.get(i));
			
			// Example: lowerRange 3, upperRange 9 and intensity 0.5 give round(3 + 6 × 0.5) = 6
			// seconds, or 120 ticks after the conversion below.
			int freezeTime = (int)Math.round(lowerRange + (upperRange - lowerRange) * intensityList.get(i));

			if(plugin.isDebug())
				user.sendMessage("freezing for " + freezeTime + " seconds...");
			
			totalFreezeSeconds += freezeTime;
			freezeTime = freezeTime * 20;
			
			
			// Potion durations are in ticks, hence the × 20 conversion before this call.
			entity.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, freezeTime, freezeAmplifier));
			
			++i;
		}
	}

	@Override
	public String getType() {
		return TYPE;
	}

	@Override
	public String getStatInfo() {
		return "Total freeze time: " + totalFreezeSeconds;
	}
	
	@Override
	public void readCustomAttributes(ConfigurationSection customAttributes) {
		// Read per potion type; a missing or non-numeric value falls back to 10.
		freezeAmplifier = customAttributes.getInt("EffectAmplifier", DEF_FREEZE_AMPLIFIER);
	};
}
