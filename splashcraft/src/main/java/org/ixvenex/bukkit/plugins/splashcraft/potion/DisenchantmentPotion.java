/*
 * Splash handler that strips up to an intensity-scaled number of beneficial potion effects from
 * each affected entity. It chooses only from a fixed set of positive effect types. The count
 * removed across all splashes is kept for getStatInfo.
 */
package org.ixvenex.bukkit.plugins.splashcraft.potion;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffectType;
import org.ixvenex.bukkit.plugins.splashcraft.SplashCraft;

public class DisenchantmentPotion extends PotionBase {
	public static final String TYPE = "Disenchantment";
	/**
	 * Built once in the static block and wrapped read-only, so shared use cannot change it.
	 */
	private static final Set<PotionEffectType> POSITIVE_EFFECT_TYPES;
     
	private int totalEffectsRemoved = 0;
	
	static {
		Set<PotionEffectType> positiveEffectsTypesInit = new HashSet<PotionEffectType>();
		positiveEffectsTypesInit.add(PotionEffectType.WATER_BREATHING);
		positiveEffectsTypesInit.add(PotionEffectType.FAST_DIGGING);
		positiveEffectsTypesInit.add(PotionEffectType.NIGHT_VISION);
		positiveEffectsTypesInit.add(PotionEffectType.FIRE_RESISTANCE);
		positiveEffectsTypesInit.add(PotionEffectType.HEAL);
		positiveEffectsTypesInit.add(PotionEffectType.SPEED);
		positiveEffectsTypesInit.add(PotionEffectType.INCREASE_DAMAGE);
		positiveEffectsTypesInit.add(PotionEffectType.INVISIBILITY);
		positiveEffectsTypesInit.add(PotionEffectType.JUMP);
		positiveEffectsTypesInit.add(PotionEffectType.REGENERATION);
		positiveEffectsTypesInit.add(PotionEffectType.DAMAGE_RESISTANCE);
	         
		POSITIVE_EFFECT_TYPES = Collections.unmodifiableSet(positiveEffectsTypesInit);
	}
	
	public DisenchantmentPotion(SplashCraft plugin){
		super(plugin);
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public void applySplashEffect(Player user, Collection<LivingEntity> affectedEntities, List<Double> intensityList) {
		int i = 0;
		for(LivingEntity entity: affectedEntities){
			if(plugin.isDebug())
				user.sendMessage("disenchantment on entity " + entity.getType() + " with intensity = " + intensityList.get(i));
			
			// Example: lowerRange 1, upperRange 3 and intensity 0.5 give round(1 + 2 × 0.5) = at
			// most 2 effects.
			int effectsToRemove = (int)Math.round(lowerRange + (upperRange - lowerRange) * intensityList.get(i));
			
			if(plugin.isDebug())
				user.sendMessage("will now remove up to " + effectsToRemove + " effects ");
			
			// HashSet order is unspecified, so when an entity has more positive effects than the
			// count, which ones go is not fixed. With a count of 2 and SPEED, JUMP and
			// REGENERATION active, any two may be removed.
			for(PotionEffectType effectType : POSITIVE_EFFECT_TYPES) {
				// Only effects the entity actually has use up the count.
				if(effectsToRemove > 0 && entity.hasPotionEffect(effectType)){
					entity.removePotionEffect(effectType);
					--effectsToRemove;
					++totalEffectsRemoved;
				}
				
				// A computed count of 0 or less removes nothing.
				if(effectsToRemove <= 0)
					break;
			}
			// Advancing the index keeps intensityList aligned with the entities.
			++i;
		}
	}

	@Override
	public String getType() {
		return TYPE;
	}

	@Override
	public String getStatInfo() {
		return "Total effects removed: " + totalEffectsRemoved;
	}

}
