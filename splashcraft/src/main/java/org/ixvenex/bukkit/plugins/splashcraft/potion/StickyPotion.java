package org.ixvenex.bukkit.plugins.splashcraft.potion;

import java.util.Collection;
import java.util.Date;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerItemHeldEvent;
import org.ixvenex.bukkit.plugins.splashcraft.SplashCraft;
import org.ixvenex.bukkit.plugins.splashcraft.effect.TimedEffect;

/**
 * Implements the sticky potion effect. Players hit with the potion will not be
 * able to switch items in their hands for a set number of seconds
 */
public class StickyPotion extends PotionBase {
	public static final String TYPE = "Sticky";
	
	private static final String DEF_STICKY_HANDS_MESSAGE = 
			"You cannot switch items - your hands are too sticky!";

	private long totalEffectsTime = 0;
	
	/**
	 * Tracks players under the Sticky effect, keyed by player name, with an expiry time.
	 */
	private TimedEffect stickyEffect;
	
	private String stickyMessage;
	
	/**
	 * Constructor
	 * 
	 * @param plugin Reference to the SplashCraft main class
	 */
	public StickyPotion(SplashCraft plugin) {
		super(plugin);
		stickyMessage = DEF_STICKY_HANDS_MESSAGE;
		
		stickyEffect = new TimedEffect(plugin, "Sticky");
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
					user.sendMessage("Sticky on entity " + entity.getType() + " with intensity = " + intensityList.get(i));
				}
		
				Player player = (Player) entity;
				// Duration in seconds, e.g. range 3..9 at intensity 0.5 gives round(3 + 6 * 0.5) =
				// 6.
				int effectSeconds = (int) Math.round(lowerRange + (upperRange - lowerRange) * intensityList.get(i));
				
				if (plugin.isDebug()) {
					user.sendMessage("effect will last " + effectSeconds + " seconds ");
				}
					
				player.sendMessage(ChatColor.DARK_AQUA + "You are under the Sticky effect for " + effectSeconds + " seconds!");
				
				totalEffectsTime += effectSeconds;
				
				stickyEffect.add(player, effectSeconds);
			}
		
			// Incremented for every entity so intensities stay aligned.
			i++;
		}
	}
	
	@Override
	public String getType() {
		return StickyPotion.TYPE;
	}
	
	@Override
	public String getStatInfo() {
		return "Current number of effects: " + stickyEffect.size() + 
		  ". Total effects time: " + totalEffectsTime;
	}

	@EventHandler(ignoreCancelled=true)
	public void onPlayerItemHeldChanged(PlayerItemHeldEvent event) {
		Player player = event.getPlayer();
		
		// if a player under the Sticky effect, we must prevent him from switching items in his hands
		if (!stickyEffect.contains(player.getName())) { 
			return;
		} 

		long timeNow = new Date().getTime();
			
		//safety check
		if (stickyEffect.get(player.getName()).getExpire() > timeNow) {
			// it's too sticky to change item!
			player.sendMessage(ChatColor.RED + stickyMessage);
				
			// Cancelling keeps the previously held hotbar slot selected.
			event.setCancelled(true);
		} else {
			// should never happen - but if the scheduler
			// doesn't clear this effect from a player for some reason
			// we can do this here to prevent this
			plugin.getLogger().warning("Sticky effect lasted more than expected (lag?). Removing...");
			
			// Stale entry: this switch is allowed and the entry is dropped.
			stickyEffect.remove(player.getName());
		}
	}
	
	
	@EventHandler
	public void onPlayerDeathEvent(PlayerDeathEvent event) {
		String deadPlayerName = event.getEntity().getName();
		
		if (stickyEffect.contains(deadPlayerName)) {
			// Clears the effect on death so the respawned player can switch items.
			stickyEffect.remove(deadPlayerName);
		}
	}
	
	/**
	 * Move a player's item in the inventory will also change which item is held
	 *  
	 * @param event
	 */
	@EventHandler
	public void onInventoryClickEvent(InventoryClickEvent event) {
		HumanEntity human = event.getWhoClicked();
		
		if (!(human instanceof Player)) {
			return;
		}
		
		Player player = (Player) human;
		
		// if a player under the Sticky effect, we must prevent him from switching items in his hands
		if (!stickyEffect.contains(player.getName())) { 
			return;
		} 

		long timeNow = new Date().getTime();
			
		//safety check
		if (stickyEffect.get(player.getName()).getExpire() > timeNow) {
			// it's too sticky to change item!
			player.sendMessage(ChatColor.RED + stickyMessage);
				
			event.setCancelled(true);
		} else {
			// should never happen - but if the scheduler
			// doesn't clear this effect from a player for some reason
			// we can do this here to prevent this
			plugin.getLogger().warning("Sticky effect lasted more than expected (lag?). Removing...");
			
			// Stale entry: this click is allowed and the entry is dropped.
			stickyEffect.remove(player.getName());
		}
	}
	
	@Override
	public void readCustomAttributes(ConfigurationSection customAttributes) {
		stickyMessage = customAttributes.getString("Message", 
				DEF_STICKY_HANDS_MESSAGE);
	}
}
