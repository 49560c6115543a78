/*
 * Connects player input and explosions to the controller. A left click in the air with TNT in hand
 * must pass permission, world and platform checks before fireAction runs; on success one TNT is
 * taken unless the player is in creative mode. When a TNT minecart carrying "shooter" metadata
 * explodes, the vanilla blast is cancelled and replaced by one built from the controller's
 * ShellPayload.
 */
package org.ixvenex.bukkit.plugins.artillery;

import java.util.List;
import java.util.UUID;

import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.metadata.MetadataValue;
import org.ixvenex.bukkit.plugins.artillery.structure.LaunchPlatform;
import org.ixvenex.bukkit.plugins.artillery.structure.StructureMatcher;

public class ArtilleryPluginEventListener implements Listener {

	private ArtilleryPlugin plugin;

	public ArtilleryPluginEventListener(ArtilleryPlugin plugin) {
		this.plugin = plugin;
	}

	@EventHandler(priority=EventPriority.HIGH, ignoreCancelled = true)	
	public void onEntityExplodeEvent(EntityExplodeEvent event) {
		Entity explodingEntity = event.getEntity();

		// Only TNT minecarts can be shells; any other exploding entity keeps its normal explosion.
		if (explodingEntity == null || explodingEntity.getType() != EntityType.MINECART_TNT) {
			return;// don't do anything
		}

		List<MetadataValue> shooterMetadata = explodingEntity.getMetadata("shooter");
		
		// Minecarts without shooter metadata are left alone, so ordinary TNT minecarts explode
		// normally.
		if(shooterMetadata.size() > 0) {
			
			MetadataValue metadata = shooterMetadata.get(0);
			
			String UUIDStr = metadata.asString();
			// The metadata holds the shooter's UUID as a string. getPlayer returns null when that
			// player is not online, and handleShellImpact accepts that.
			UUID playersID = UUID.fromString(UUIDStr);
			Player shooter = plugin.getServer().getPlayer(playersID);
			
			ShellPayload impact = plugin.getArtilleryController().handleShellImpact(event.getLocation(), shooter);

			// The original explosion is cancelled and a new one is made at the same spot, so power
			// and fire come from the payload rather than from the minecart.
			event.setCancelled(true);
			event.getLocation().getWorld().createExplosion(event.getLocation(), impact.getPower(), impact.isCausesFire());
		}
		
	}

	/**
	 * Responsible for detecting ARTILLERY LAUNCHING
	 * 
	 * @param event
	 */
	@EventHandler
	public void onPlayerClickTNT(PlayerInteractEvent event) {
		
		// Only clicks on air fire; left-clicking a block does nothing here.
		if(event.getAction() == Action.LEFT_CLICK_AIR) {
			
			Player player = event.getPlayer();

			ItemStack itemInHand = player.getItemInHand();

			if(itemInHand.getType() == Material.TNT) {

				if (!player.hasPermission("artillery.fire")) {
					player.sendMessage(ChatColor.RED + "You do not have permission to fire artillery shells");
					return;
				}
				
				String worldId = player.getLocation().getWorld().getName();
				
				// A disallowed world returns silently, unlike the permission failure above.
				if (!plugin.getConfigService().isWorldAllowed(worldId)) {
					return;
				}
						
				StructureMatcher structureMatcher = new StructureMatcher(plugin);

				// The platform is looked up at the player's position, and its size becomes the
				// level that scales velocity.
				LaunchPlatform platform = structureMatcher.matchLaunchPlatform(player.getLocation());
				
				if(platform != null) {
					
					boolean shellFired = plugin.getArtilleryController().fireAction(player, platform.getSize());
					// TNT is consumed only when fireAction reports a shot, so shots rejected for
					// angle or cooldown keep the item.
					if (shellFired && player.getGameMode() != GameMode.CREATIVE) {
						itemInHand.setAmount(itemInHand.getAmount() - 1);
						player.setItemInHand(itemInHand);
						player.updateInventory();
					}
				} else {
					player.sendMessage(ChatColor.RED + "Not a valid launching platform");
				}
				
			}


		}

	}

}
