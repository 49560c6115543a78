package org.ixvenex.bukkit.plugins.splashcraft.potion;

import java.util.Collection;
import java.util.Date;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerToggleSprintEvent;
import org.ixvenex.bukkit.plugins.splashcraft.SplashCraft;
import org.ixvenex.bukkit.plugins.splashcraft.effect.TimedEffect;

/**
 * Implements the Prickly potion effect. Players under this effect take a small 
 * amount of damage whenever they start sprinting. The potion effect lasts between
 * the configured lower and upper range of seconds
 */
public class PricklyPotion extends PotionBase {
	/**	Message shown to player when taking damage due to the Prickly effect */
	private static final String DEF_PRICKLY_DAMAGE_MSG = 
			"Taking damage due to Prickly effect!";
	
	/**	Default damage points inflicted due to the Prickly effect when sprinting */
	public static final int DEF_DAMAGE_ON_SPRINT = 5;
	
	public static final String TYPE = "Prickly";
	
	private String pricklyMessage;
	
	private long totalEffectsTime = 0;
	
	/** Tracks players with Prickly effects */
	private TimedEffect pricklyEffect;
	
	/** Damage points to inflict when a player sprints */
	private int damageOnSprint;
	
	
	/**
	 * Constructor
	 * 
	 * @param plugin Reference to the SplashCraft main class
	 */
	public PricklyPotion(SplashCraft plugin) {
		super(plugin);
		pricklyMessage = DEF_PRICKLY_DAMAGE_MSG;
		damageOnSprint = DEF_DAMAGE_ON_SPRINT;
		
		pricklyEffect = new TimedEffect(plugin, "Prickly");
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
					user.sendMessage("Prickly on entity " + entity.getType() + " with intensity = " + intensityList.get(i));
				}
		
				Player player = (Player) entity;
				// Duration in seconds, e.g. range 2..10 at intensity 0.75 gives round(2 + 8 *
				// 0.75) = 8.
				int effectSeconds = (int) Math.round(lowerRange + (upperRange - lowerRange) * intensityList.get(i));
				
				if (plugin.isDebug()) {
					user.sendMessage("effect will last " + effectSeconds + " seconds ");
				}
					
				player.sendMessage(ChatColor.DARK_AQUA + "You are under the Prickly effect for " + effectSeconds + " seconds!");
				
				totalEffectsTime += effectSeconds;
				
				pricklyEffect.add(player, effectSeconds);
			}
		
			// Incremented for every entity, player or not, to keep the intensity index aligned.
			i++;
		}
	}

	@Override
	public String getType() {
		return PricklyPotion.TYPE;
	}
	
	@Override
	public String getStatInfo() {
		return "Current number of effects: " + pricklyEffect.size() + 
		  ". Total effects time: " + totalEffectsTime;
	}
	
	@EventHandler(ignoreCancelled=true)
	public void onPlayerToggleSprintEvent(PlayerToggleSprintEvent event) {
		Player player = event.getPlayer();
		
		// if a player under the Prickly effect, inflict damage
		if (!pricklyEffect.contains(player.getName()) || !event.isSprinting()) { 
			// Damage happens only when sprinting starts, not when it stops.
			return;
		} 
		
		long timeNow = new Date().getTime();
			
		//safety check
		if (pricklyEffect.get(player.getName()).getExpire() > timeNow) {
			// inflict damage on this player
			player.sendMessage(ChatColor.RED + pricklyMessage);
				
			// Damage in half-heart points; 5 by default, and readCustomAttributes may replace it.
			player.damage(damageOnSprint);
		} else {
			// should never happen - but if the scheduler
			// doesn't clear this effect from a player for some reason
			// we can do this here to prevent this
			plugin.getLogger().warning("Prickly effect lasted more than expected (lag?). Removing...");
			
			// A stale entry causes no damage this time and is dropped.
			pricklyEffect.remove(player.getName());
		}
	}
	
	@EventHandler
	public void onPlayerDeathEvent(PlayerDeathEvent event) {
		String deadPlayerName = event.getEntity().getName();
		
		if (pricklyEffect.contains(deadPlayerName)) {
			// Clears the effect on death so the respawned player is not hurt on sprint.
			pricklyEffect.remove(deadPlayerName);
		}
	}
	
	@Override
	public void readCustomAttributes(ConfigurationSection customAttributes) {
		// Missing keys fall back to the defaults, overwriting any earlier values.
		damageOnSprint = customAttributes.getInt("Damage", 
				DEF_DAMAGE_ON_SPRINT);
		
		pricklyMessage = customAttributes.getString("Message", 
				DEF_PRICKLY_DAMAGE_MSG);
	}
}
