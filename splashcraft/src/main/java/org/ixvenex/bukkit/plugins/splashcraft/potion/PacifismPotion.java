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

/**
 * Implements the Pacifism effect. Players hit with the potion cannot inflict 
 * damage for a number of seconds.
 */
public class PacifismPotion extends PotionBase {
	/**	Message shown to player when trying to use the PVP when under the Pacifism effect */
	private static final String DEF_PACIFISM_MESSAGE = 
			"You cannot attack due to Pacifism effect!";
	
	public static final String TYPE = "Pacifism";
	
	/**
	 * Sum of all granted durations in seconds, never reduced when effects expire or are removed.
	 */
	private long totalEffectsTime = 0;
	
	/** Tracks players with Pacifism effects */
	private TimedEffect pacifismEffect;
	
	private String pacifismMessage;
	
	/**
	 * Constructor
	 * 
	 * @param plugin Reference to the SplashCraft main class
	 */
	public PacifismPotion(SplashCraft plugin) {
		super(plugin);
		pacifismMessage = DEF_PACIFISM_MESSAGE;
		
		pacifismEffect = new TimedEffect(plugin, "Pacifism");
	}
	
	@Override
	public void applySplashEffect(Player user,
			Collection<LivingEntity> affectedEntities, List<Double> intensityList) {

		int i = 0;
		
		for (LivingEntity entity : affectedEntities) {
			// For now this effect only works against players (need to think what will be the semantics of 
			// this effect against mobs), therefore we check
			if (entity instanceof Player) {
				if (plugin.isDebug()) {
					user.sendMessage("Pacifism on entity " + entity.getType() + " with intensity = " + intensityList.get(i));
				}
		
				Player player = (Player) entity;
				// Duration in seconds, e.g. range 5..15 at intensity 0.3 gives round(5 + 10 * 0.3)
				// = 8.
				int effectSeconds = (int) Math.round(lowerRange + (upperRange - lowerRange) * intensityList.get(i));
				
				if (plugin.isDebug()) {
					user.sendMessage("effect will last " + effectSeconds + " seconds ");
				}
					
				player.sendMessage(ChatColor.DARK_AQUA + "You are under the Pacifism effect for " + effectSeconds + " seconds!");
				
				totalEffectsTime += effectSeconds;
				
				pacifismEffect.add(player, effectSeconds);
			}
		
			// Incremented for non-players too, so the index stays aligned with intensityList.
			i++;
		}
	}
	
	@EventHandler(ignoreCancelled=true)
	public void onEntityDamageByEntityEvent(EntityDamageByEntityEvent event) {
		// We only care about players that affected by the Pacifism effect and is about to 
		// inflict damage on one of the attackable entities
		if (event.getDamager().getType() != EntityType.PLAYER) {
			// The cast below relies on this type check; damage from projectiles or mobs is never
			// blocked here.
			return;
		}
		
		Player damager = (Player) event.getDamager();
		String damagerName = damager.getName();
				
		// if a player under the Pacifism effect, deny the damage
		if (pacifismEffect.contains(damagerName)) { 
			// Compared in milliseconds against the expiry stored by TimedEffect.
			long timeNow = new Date().getTime();
			
			//safety check
			if (pacifismEffect.get(damagerName).getExpire() > timeNow) {
				// this player should be prohibited from attacking
				damager.sendMessage(ChatColor.RED + pacifismMessage);
				event.setCancelled(true);
			} else {
				// should never happen - but if the scheduler
				// doesn't clear this effect from a player for some reason
				// we can do this here to prevent this
				plugin.getLogger().warning("Pacifism effect lasted more than expected (lag?). Removing...");
				
				// A stale entry lets this hit through and is dropped so later hits are not checked
				// against it.
				pacifismEffect.remove(damagerName);
			}
		}
	}
	
	@EventHandler
	public void onPlayerDeathEvent(PlayerDeathEvent event) {
		String deadPlayerName = event.getEntity().getName();
		
		if (pacifismEffect.contains(deadPlayerName)) {
			// Death ends the effect so it does not carry over to the respawned player.
			pacifismEffect.remove(deadPlayerName);
		}
	}

	@Override
	public String getType() {
		return PacifismPotion.TYPE;
	}
	
	@Override
	public String getStatInfo() {
		return "Current number of effects: " + pacifismEffect.size() + 
		  ". Total effects time: " + totalEffectsTime;
	}
	
	@Override
	public void readCustomAttributes(ConfigurationSection customAttributes) {
		// Absent "Message" key keeps the default text.
		pacifismMessage = customAttributes.getString("Message", 
				DEF_PACIFISM_MESSAGE);
	}
}
