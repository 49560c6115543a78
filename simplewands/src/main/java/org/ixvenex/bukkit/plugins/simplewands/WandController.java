package org.ixvenex.bukkit.plugins.simplewands;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.ChatColor;
import org.bukkit.Sound;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.ixvenex.bukkit.plugins.simplewands.mana.ItemManaSource;
import org.ixvenex.bukkit.plugins.simplewands.mana.ManaSource;
import org.ixvenex.bukkit.plugins.simplewands.wand.Wand;
import org.ixvenex.bukkit.plugins.simplewands.wand.WandProjectile;

/**
 * Routes wand fire and projectile hits to their effects, charging mana through the optional mana
 * source; a null manaSource means casting is free.
 */
public class WandController {
	private static final int MAX_ENCHANT_REMOVE = 10;
	/**
	 * Disenchantment strips only these types and mending strips only the negative set; a type in
	 * neither set is never removed by either.
	 */
	private static final Set<PotionEffectType> POSITIVE_EFFECT_TYPES;
	private static final Set<PotionEffectType> NEGATIVE_EFFECT_TYPES;
	static {
		Set<PotionEffectType> positiveEffectsTypesInit = new HashSet<PotionEffectType>();
		positiveEffectsTypesInit.add(PotionEffectType.NIGHT_VISION);
		positiveEffectsTypesInit.add(PotionEffectType.FIRE_RESISTANCE);
		positiveEffectsTypesInit.add(PotionEffectType.SPEED);
		positiveEffectsTypesInit.add(PotionEffectType.INCREASE_DAMAGE);
		positiveEffectsTypesInit.add(PotionEffectType.INVISIBILITY);
		positiveEffectsTypesInit.add(PotionEffectType.JUMP);
		positiveEffectsTypesInit.add(PotionEffectType.REGENERATION);
		positiveEffectsTypesInit.add(PotionEffectType.DAMAGE_RESISTANCE);
		positiveEffectsTypesInit.add(PotionEffectType.FAST_DIGGING);
		positiveEffectsTypesInit.add(PotionEffectType.WATER_BREATHING);
		POSITIVE_EFFECT_TYPES = Collections.unmodifiableSet(positiveEffectsTypesInit);
		
		Set<PotionEffectType> negativeEffectsTypesInit = new HashSet<PotionEffectType>();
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
	
	private final SimpleWands plugin;
	private final ManaSource manaSource;

	/** The central controller logic for the wands plugin */
	public WandController(SimpleWands plugin, ManaSource manaSource) {
		this.plugin = plugin;
		this.manaSource = manaSource;
	}
	
	/**
	 * Processes the item in a given hand on a player.
	 * If the item is a wand, then a projectile is created from its launcher
	 * 
	 * @param player the player's who's hand it is in
	 * @param wand the wand itself
	 * @param action the hand it is on
	 */
	public void processWandFireAction(Player player, Wand wand, WandAction action) {
		// Stays null for any action other than MAIN or SECONDARY, so the lookup below finds
		// nothing and the method warns and returns.
		String projectileName = null;
		if(action == WandAction.MAIN) projectileName = wand.getMain();
		else if(action == WandAction.SECONDARY) projectileName = wand.getSecondary();
		
		WandProjectile wandProjectile = plugin.getWandService().getProjectileByKey(projectileName);
		if(wandProjectile == null) {
			plugin.getLogger().warning("Projectile fired but not found in config!");
			return;
		}
		
		if(wandProjectile != null) {
			// Mana is only checked here and consumed after the launch, so a failed check launches
			// nothing and charges nothing.
			if(manaSource != null && !manaSource.hasMana(player, wandProjectile.getCost())) {
				if(manaSource instanceof ItemManaSource) {
					ItemManaSource itemManaSource = (ItemManaSource)this.manaSource;
					player.sendMessage(ChatColor.RED + "Not enough mana! You need " + wandProjectile.getCost() + " item(s) of type " + itemManaSource.getItem().toString().toLowerCase());
				} else {
					player.sendMessage(ChatColor.RED + "Not enough mana! You need " + wandProjectile.getCost() + " " + "(" + manaSource.getType().getName() + ")");
				}
				return;
			}
					
			Projectile projectile = player.launchProjectile(wandProjectile.getType().getProjectileClass());
			
			// Triples the default launch speed; the name stored as metadata is what lets the hit
			// handler find this projectile's config again.
			projectile.setVelocity(projectile.getVelocity().multiply(3.0f));
			projectile.setMetadata("projectile", new FixedMetadataValue(plugin, projectileName));

			// emit some noise
			if(action == WandAction.MAIN) {
				player.getWorld().playSound(player.getLocation(), Sound.WITHER_SHOOT, 0.8f, 1.2f);
			} else {
				player.getWorld().playSound(player.getLocation(), Sound.GHAST_FIREBALL, 1.3f, 1.2f);
			}
			
			if(manaSource != null) manaSource.consumeMana(player, wandProjectile.getCost());
		}
	}
	
	/** 
	 * Process a wand projectile hitting a living entity
	 * 
	 * @param wandProjectile the wand projectile hitting
	 * @param shooter the player who shot the projectile
	 * @param target the target of where it hit
	 * @return the actual amount of damage done
	 */
	public double processProjectileHit(WandProjectile wandProjectile, Player shooter, LivingEntity target) {
		double damage = 0;
		boolean removedEffect = false;

		// check the projectile is in valid range
		if(shooter.getLocation().distance(target.getLocation()) > wandProjectile.getRange()) return damage;

		if(wandProjectile.getDamage() > 0) {
			damage = wandProjectile.getDamage();
		}
		// The fire value is read as seconds and converted at 20 ticks per second, e.g. 3 gives 60
		// ticks.
		if(wandProjectile.getFire() > 0) target.setFireTicks(wandProjectile.getFire() * 20);
		
		if(wandProjectile.getHeal() > 0) {
			// Capped at max health, e.g. 18 health plus a heal of 5 with a max of 20 sets 20.
			double newHealth = Math.min(target.getMaxHealth(), target.getHealth() + wandProjectile.getHeal());
			target.setHealth(newHealth);
			
			target.getWorld().playSound(target.getLocation(), Sound.ORB_PICKUP, 1.0f, 1.0f);
		}
		
		if(wandProjectile.getEffect() != null) {
			target.addPotionEffect(wandProjectile.getEffect());
			target.getWorld().playSound(target.getLocation(), Sound.ENDERDRAGON_HIT, 1.0f, 1.0f);
		}
		
		if(wandProjectile.isLightning()) target.getWorld().strikeLightning(target.getLocation());
		
		// Disenchantment and mending use the same routine with opposite effect sets, so one
		// projectile can do both.
		if(wandProjectile.getDisenchantment() > 0) {
			removedEffect = applyDisenchantEffect(wandProjectile.getDisenchantment(),
											  target,
											  POSITIVE_EFFECT_TYPES);
			if(removedEffect) target.getWorld().playSound(target.getLocation(), Sound.BLAZE_HIT, 1.0f, 1.0f);
		}
		if(wandProjectile.getMending() > 0) {
			removedEffect = applyDisenchantEffect(wandProjectile.getMending(),
											  target,
											  NEGATIVE_EFFECT_TYPES);
			if(removedEffect) target.getWorld().playSound(target.getLocation(), Sound.BLAZE_HIT, 1.0f, 1.0f);
		}
		
		// The area effect only spreads fire and the potion effect to nearby living entities;
		// damage, heal, lightning and effect removal stay on the main target.
		int aoe = wandProjectile.getAoe();
		if(aoe > 0) {
			// The radius is used on all three axes, so the search area is a box, not a sphere.
			List<Entity> entities = target.getNearbyEntities(aoe, aoe, aoe);
			for(Entity entity : entities) {
				if(entity instanceof LivingEntity) {
					LivingEntity livingEntity = (LivingEntity)entity;
					if(wandProjectile.getFire() > 0) livingEntity.setFireTicks(wandProjectile.getFire() * 20);
					if(wandProjectile.getEffect() != null) livingEntity.addPotionEffect(wandProjectile.getEffect());
				}
			}
		}

		return damage;
	}
	
	/**
	 * Removes a given amount of extra levels ot a potion effect to a target player
	 * 
	 * @param disenchantCount the amount of levels of the potion effect to remove
	 * @param target the player to apply an effect on
	 * @param effectsToRemove set of effects to affect
	 * @return true if and effect was removed
	 */
	private boolean applyDisenchantEffect(int disenchantCount, LivingEntity target, Set<PotionEffectType> effectsToRemove) {
		boolean removedEffect = false;
		// if this fails, then we're stuck in an infinite loop, so it's easier to catch it
		int count = 0;
		while(disenchantCount > 0 && count < MAX_ENCHANT_REMOVE) {
			Collection<PotionEffect> activeEffects = target.getActivePotionEffects();
			for(PotionEffect potionEffect : activeEffects) {
				if(!effectsToRemove.contains(potionEffect.getType())) continue;
				
				target.removePotionEffect(potionEffect.getType());
				// An effect is put back at a lower level only if it has more levels than are left
				// to remove; the amplifier starts at 0, so an amplifier of 2 means 3 levels. With
				// a count of 2 it comes back at amplifier 0; with a count of 3 or more it is gone.
				if(potionEffect.getAmplifier() >= disenchantCount) {
					target.addPotionEffect(new PotionEffect(potionEffect.getType(), 
														    potionEffect.getDuration(), 
														    potionEffect.getAmplifier() - disenchantCount));
				}
				// Takes off the effect's full level count even when it was only partly reduced,
				// which can leave the count negative and end the loop.
				disenchantCount -= potionEffect.getAmplifier() + 1;
				removedEffect = true;
				// Only one effect is handled per pass, because the active effects list is fetched
				// again after each change.
				break;
			}
			// if no effect was removed (after at least one attempt), then short-cut logic and bail
			if(!removedEffect) return removedEffect;
			count++;
		}
		
		return removedEffect;
	}
}
