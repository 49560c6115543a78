/*
 * Listener for wand use and wand projectiles. An air click with a wand item by a permitted player
 * raises a PlayerUseWand event, and unless that event is cancelled, the controller fires the main
 * or secondary projectile. Projectiles are recognised by their "projectile" metadata: the
 * controller decides their damage, eggs never hatch, and matching ender pearl teleports are
 * cancelled. Melee hits made while holding a wand item are cancelled.
 */
package org.ixvenex.bukkit.plugins.simplewands;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerEggThrowEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.metadata.MetadataValue;
import org.ixvenex.bukkit.plugins.simplewands.hook.PlayerUseWand;
import org.ixvenex.bukkit.plugins.simplewands.wand.Wand;
import org.ixvenex.bukkit.plugins.simplewands.wand.WandProjectile;

public class SimpleWandsEventListener implements Listener {
	
	private SimpleWands plugin;
	
	public SimpleWandsEventListener(SimpleWands plugin) {
		this.plugin = plugin;
	}
	
	@EventHandler
	public void onPlayerInteractEvent(PlayerInteractEvent event) {
		
		// Clicks on blocks are ignored; only clicks in the air can fire a wand.
		if (event.getAction() != Action.LEFT_CLICK_AIR &&
				event.getAction() != Action.RIGHT_CLICK_AIR) {
			return;
		}
		
		if (event.getItem() == null)
			return;
		
		Player player = event.getPlayer();
	
		
		if (!player.hasPermission("simplewands.usewand")) {
			return;
		}

		String wandName = plugin.extractWandNameFromItem(event.getItem());

		if (wandName != null) {
		
				// The lore name may not be a configured wand, so it is looked up again.
				Wand wand = plugin.getWandService().getWandByKey(wandName);
				if (wand != null) {

					PlayerUseWand useWandEvent = new PlayerUseWand(wand, player);
					Bukkit.getServer().getPluginManager().callEvent(useWandEvent);

					if (!useWandEvent.isCancelled()) {
						// A left click fires the main projectile; a right click fires the
						// secondary one.
						WandAction wandAction = event.getAction() == Action.LEFT_CLICK_AIR ? WandAction.MAIN : WandAction.SECONDARY;
						plugin.getWandController().processWandFireAction(player, wand, wandAction);
					}
				}
		}
	}

	@EventHandler(priority = EventPriority.LOW, ignoreCancelled = true)
	public void onEnderPearlTP(PlayerTeleportEvent event) {
		// The teleport is cancelled when the destination chunk holds an ender pearl with
		// projectile metadata at exactly the destination X and Y.
		if(event.getCause() == PlayerTeleportEvent.TeleportCause.ENDER_PEARL) {
			Entity[] entities = event.getTo().getChunk().getEntities();
			for(Entity entity : entities) {
				if(entity.getType() == EntityType.ENDER_PEARL)
					if(entity.getLocation().getX() == event.getTo().getX())
						if(entity.getLocation().getY() == event.getTo().getY())
							if(entity.hasMetadata("projectile")) {
								event.setCancelled(true);
								return;
							}
			}
		}
	}
	@SuppressWarnings("deprecation")
	@EventHandler(priority = EventPriority.HIGH)
	public void onPlayerEggThrowEvent(PlayerEggThrowEvent event) {
		Projectile projectile = event.getEgg();

		List<MetadataValue> metaData = projectile.getMetadata("projectile");
		// Only the presence of metadata is checked; its value is not read.
		if (metaData != null && metaData.size() > 0) {
			event.setHatching(false);
		}

	}
	
	@EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled =  true)
	public void onHit(EntityDamageByEntityEvent event) {
		
		if (event.getDamager() instanceof Projectile && event.getEntity() instanceof LivingEntity) {
			Projectile projectile = (Projectile) event.getDamager();
			List<MetadataValue> metaData = projectile.getMetadata("projectile");
			if (metaData != null && metaData.size() > 0 
					&& projectile.getShooter() instanceof Player) {
				
				Player shooter = (Player) projectile.getShooter();
				
				// The first metadata value is used as the projectile key.
				String projectileName =  metaData.get(0).asString();
				if (plugin.getWandService().projectileExists(projectileName)) {
					WandProjectile wandProjectile = plugin.getWandService().getProjectileByKey(projectileName);
					
					LivingEntity target = (LivingEntity) event.getEntity();
					
					// A positive damage replaces the event damage, exactly zero cancels the hit,
					// and a negative value leaves the original damage and lets the hit through.
					double damage = plugin.getWandController().processProjectileHit(wandProjectile, shooter, target);

					if (damage > 0) {
						event.setDamage(damage);
						
						// Replace last damage for correct kill announcement
						target.setLastDamageCause(new EntityDamageEvent(projectile, EntityDamageEvent.DamageCause.PROJECTILE, damage));
					}
					
					event.setCancelled(damage == 0);
				}				
			}
		}
		else if (event.getDamager() instanceof Player) {
			Player damager = (Player) event.getDamager();
			ItemStack itemInHand = damager.getItemInHand();
			if (itemInHand != null && plugin.extractWandNameFromItem(itemInHand) != null) {
				// Seems like a wand, cancel event
				event.setCancelled(true);
			}
		}
	}
	
}
