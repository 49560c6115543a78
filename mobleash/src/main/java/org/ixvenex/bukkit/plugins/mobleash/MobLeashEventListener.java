/*
 * Lets a player holding a leash attach it to certain mobs by right-clicking them. The clicked
 * entity must be a living entity whose type is in the fixed leashableTypes list, and the player
 * must have a permission for that type. One leash is taken from the hand and the event cancelled
 * only when setLeashHolder reports success.
 */
package org.ixvenex.bukkit.plugins.mobleash;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.inventory.ItemStack;

/**
 * Lets players leash the hostile and other mobs in leashableTypes, which the game does not
 * normally allow, by right-clicking them with a leash.
 */
public class MobLeashEventListener implements Listener {
	private MobLeash plugin;

	private static final List<EntityType> leashableTypes;

	public MobLeashEventListener(MobLeash plugin) {
		this.plugin = plugin;
	}

	@EventHandler(priority = EventPriority.NORMAL, ignoreCancelled = true)
	public void onPlayerInteractEntityEvent(PlayerInteractEntityEvent event) {
		// Attach leash to entity
		Entity entity = event.getRightClicked();
		if (entity != null && entity instanceof LivingEntity
				&& leashableTypes.contains(entity.getType())) {
			Player player = event.getPlayer();
			// The node ends in the lower-cased type name: if getName() returned "Zombie", the node
			// would be mobleash.leash.zombie.
			String permissionNode = "mobleash.leash." + entity.getType().getName().toLowerCase();
			if(player == null || !player.hasPermission(permissionNode)) {
				return;
			}
			ItemStack item = player.getItemInHand();
			if (item != null && item.getType() == Material.LEASH) {
				// When this returns false, no leash is consumed and the click is left alone.
				boolean leashed = ((LivingEntity) entity).setLeashHolder(player);

				if (leashed) {
					// A stack of 3 becomes 2, while a single leash is removed by clearing the held
					// slot rather than setting its amount to 0.
					if (item.getAmount() > 1) {
						item.setAmount(item.getAmount() - 1);
					} else {
						int heldItemSlot = player.getInventory()
								.getHeldItemSlot();
						player.getInventory().clear(heldItemSlot);
					}
					// Resends the inventory so the client shows the changed leash count.
					player.updateInventory();
					event.setCancelled(true);
				}
			}
		}
	}

	static {
		List<EntityType> leashableTypesInit = new ArrayList<EntityType>();
		leashableTypesInit.add(EntityType.ZOMBIE);
		leashableTypesInit.add(EntityType.CREEPER);
		leashableTypesInit.add(EntityType.SKELETON);
		leashableTypesInit.add(EntityType.SPIDER);
		leashableTypesInit.add(EntityType.PIG_ZOMBIE);
		leashableTypesInit.add(EntityType.VILLAGER);
		leashableTypesInit.add(EntityType.WITCH);
		leashableTypesInit.add(EntityType.CAVE_SPIDER);
		leashableTypesInit.add(EntityType.SILVERFISH);
		leashableTypesInit.add(EntityType.GIANT);
		// Wrapping it as unmodifiable stops any code from changing the shared static list.
		leashableTypes = Collections.unmodifiableList(leashableTypesInit);
	}
}
