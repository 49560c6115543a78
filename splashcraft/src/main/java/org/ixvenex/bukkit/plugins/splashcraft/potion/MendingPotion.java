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

/**
 * Mending potion class. The potion removes a number (between the configured
 * range, scaled by the splash intensity) of harmful effects
 */
public class MendingPotion extends PotionBase {
	/**
	 * Mending effect potion type
	 */
	public static final String TYPE = "Mending";
	
	/**
	 * Counts removals across all splashes for the lifetime of this object; only read by
	 * getStatInfo.
	 */
	private int totalEffectsRemoved = 0;

	/**
	 * Set of potion effects that are considered harmful and will be removed
	 */
	private static final Set<PotionEffectType> NEGATIVE_EFFECT_TYPES;
	
	static {
        // HashSet iteration order is unspecified, so when fewer effects may be removed than an
        // entity has, which ones go first is not predictable.
        Set<PotionEffectType> negativeEffectsTypesInit = new HashSet<>();
		negativeEffectsTypesInit.add(PotionEffectType.BLINDNESS);
		negativeEffectsTypesInit.add(PotionEffectType.CONFUSION);
		negativeEffectsTypesInit.add(PotionEffectType.HUNGER);
		negativeEffectsTypesInit.add(PotionEffectType.POISON);
		negativeEffectsTypesInit.add(PotionEffectType.SLOW);
		negativeEffectsTypesInit.add(PotionEffectType.SLOW_DIGGING);
		negativeEffectsTypesInit.add(PotionEffectType.WEAKNESS);
		negativeEffectsTypesInit.add(PotionEffectType.WITHER);
		
        NEGATIVE_EFFECT_TYPES = Collections.unmodifiableSet(negativeEffectsTypesInit);
	}
	
	/**
	 * Constructs the mending potion object
	 * 
	 * @param plugin Reference to the SplashCraft plugin
	 */
	public MendingPotion(SplashCraft plugin) {
		super(plugin);
	}
	
	@Override
	public void applySplashEffect(Player user,
			Collection<LivingEntity> affectedEntities, List<Double> intensityList) {

		// Index into intensityList, kept in step with the iteration order of affectedEntities;
		// both must have the same order and size.
		int i = 0;
		
		//go over each affected entity and remove potion effects
		for (LivingEntity entity : affectedEntities) {
			if (plugin.isDebug()) {
				user.sendMessage("mending on entity " + entity.getType() + " with intensity = " + intensityList.get(i));
			}
		
			// Rounded count, e.g. range 1..4 at intensity 0.5 gives round(1 + 3 * 0.5) =
			// round(2.5) = 3. A zero or negative result removes nothing.
			int effectsToRemove = (int) Math.round(lowerRange + (upperRange - lowerRange) * intensityList.get(i));
			
			if (plugin.isDebug()) {
				user.sendMessage("will now remove up to " + effectsToRemove + " effects ");
			}
	
			//remove certain number of effects
			for (PotionEffectType effectType : NEGATIVE_EFFECT_TYPES) {
				// Checked before each type so that at most effectsToRemove effects are taken off
				// this entity.
				if (effectsToRemove <= 0) {
					break;
				}
			
				if (entity.hasPotionEffect(effectType)) {
					entity.removePotionEffect(effectType);
					effectsToRemove--;
					totalEffectsRemoved++;
				}
			}
			i++;
		}
	}

	@Override
	public String getType() {
		return MendingPotion.TYPE;
	}
	
	@Override
	public String getStatInfo() {
		return "Total effects removed: " + totalEffectsRemoved;
	}
}
