/*
 * Marks splashed players with a timed Empathy effect; while it lasts, each hit such a player deals
 * also damages that player by damageOnAttack. A TimedEffect holds the per-player timers. The
 * damage handler checks the stored expiry, and the death handler drops the effect. Non-player
 * entities are skipped.
 */
package org.ixvenex.bukkit.plugins.splashcraft.potion;

import java.util.Collection;
import java.util.Date;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.ixvenex.bukkit.plugins.splashcraft.SplashCraft;
import org.ixvenex.bukkit.plugins.splashcraft.effect.TimedEffect;

public class EmpathyPotion extends PotionBase {
	private static final int DEF_DAMAGE_ON_ATTACK = 2;	
	public static final String TYPE = "Empathy";
	
	private long totalEffectsTime = 0;	
	private TimedEffect empathyEffect;
	private int damageOnAttack = DEF_DAMAGE_ON_ATTACK;
	
	public EmpathyPotion(SplashCraft plugin){
		super(plugin);
		
		empathyEffect = new TimedEffect(plugin, "Empathy");
	}
	
	@Override
	public void applySplashEffect(Player user, Collection<LivingEntity> affectedEntities,
			List<Double> intensityList) {
		int i = 0;
		
		for(LivingEntity entity: affectedEntities){
			// Skipped entities still advance i, so intensityList stays aligned.
			if(!(entity instanceof Player)) {
				++i;
				continue;
			}
			
			if(plugin.isDebug())
				user.sendMessage("Empathy on entity " + entity.getType() + " with intensity = " + intensityList.get(i));
			
			Player player = (Player)entity;
			// Example: lowerRange 10, upperRange 30 and intensity 0.5 give 20 seconds.
			int effectSeconds = (int)Math.round(lowerRange + (upperRange - lowerRange) * intensityList.get(i));
			
			if(plugin.isDebug())
				user.sendMessage("effect will last " + effectSeconds + " seconds ");
			
			player.sendMessage(ChatColor.DARK_AQUA + "You are under the Empathy effect for " + effectSeconds + " seconds!");
			
			totalEffectsTime += effectSeconds;
			// Splashing an already affected player replaces the old timer with the new duration.
			empathyEffect.add(player, effectSeconds);
			
			++i;
		}		
	}	
	
	@EventHandler(ignoreCancelled = true)
	public void onEntityDamageByEntityEvent(EntityDamageByEntityEvent event) {
		//only a player attacker under the effect is affected
		if(event.getDamager().getType() != EntityType.PLAYER)
			return;
		
		Player damager = (Player)event.getDamager();
		String damagerName = damager.getName();
		
		if(!empathyEffect.contains(damagerName))			
			return;
		
		long timeNow = new Date().getTime();
		
		// The expiry includes TimedEffect's 5 s grace, so this branch normally holds until the
		// clear task has already removed the entry.
		if(empathyEffect.get(damagerName).getExpire() > timeNow) {
			//Empathy effect is still active.  Do the damage...
			damager.damage(damageOnAttack);
		} else {
			//effect has expired
			plugin.getLogger().warning("Empathy effect lasted more than expected (lag?). Removing...");
			
			// remove also cancels the pending clear task, so no "effect ended" message is sent.
			empathyEffect.remove(damagerName);
		}
	}
	
	@EventHandler
	public void onPlayerDeathEvent(PlayerDeathEvent event) {
		String deadPlayerName = event.getEntity().getName();
		// Ends the effect on death without the end message.
		if(empathyEffect.contains(deadPlayerName))
			empathyEffect.remove(deadPlayerName);
	}
	
	@Override
	public String getStatInfo() {
		// The size counts players who have a pending timer right now.
		return "Current number of effects: " + empathyEffect.size() + ". Total effects time: " + totalEffectsTime;
	}

	@Override
	public String getType() {
		return TYPE;
	}

	@Override
	public void readCustomAttributes(ConfigurationSection customAttributes) {
		damageOnAttack = customAttributes.getInt("Damage", DEF_DAMAGE_ON_ATTACK);
	};
}
