/*
 * Turns KillTheBat's custom creatures into gameplay by reacting to server events. Natural spawns
 * of supported types may be swapped for a tracked CrazyCreature. When a tracked creature dies, the
 * listener broadcasts a kill message, adds scoreboard points, drops configured items and can spawn
 * a follow-up creature. Tracked entities carry "crazy" metadata whose first value is an int id,
 * which is looked up in and removed from the plugin's creature list. Other metadata keys trigger
 * extra behaviour: "crazyball" projectiles spawn timed minions, "crazyarrow" hits apply a stored
 * potion effect, and "crazyflyinghorse" mounts can jump while airborne.
 */
package org.ixvenex.bukkit.plugins.killthebat;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.ChatColor;
import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Creature;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Horse;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.entity.CreatureSpawnEvent.SpawnReason;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.HorseJumpEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.world.ChunkUnloadEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.metadata.MetadataValue;
import org.bukkit.potion.PotionEffect;
import org.bukkit.projectiles.ProjectileSource;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Score;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.ScoreboardManager;
import org.bukkit.util.Vector;
import org.ixvenex.bukkit.plugins.killthebat.creature.CrazyCreature;
import org.ixvenex.bukkit.plugins.killthebat.creature.skill.SpawnSkill;

public class KillTheBatEventListener implements Listener {

	private KillTheBat plugin;
	
	/**
	 * Maps the damage cause of a creature's last hit to the kill message name passed to
	 * CrazyCreature.getKillMessage; causes not present fall back to DEFAULT_KILL_MESSAGE in
	 * displayKillMessage.
	 */
	private static final Map<DamageCause, String> KILL_MESSAGES_MAP;
	private static final String DEFAULT_KILL_MESSAGE = "kill";

	static {
		Map<DamageCause, String> killMessagesMapInit = new HashMap<>();
		killMessagesMapInit.put(DamageCause.ENTITY_ATTACK, DEFAULT_KILL_MESSAGE);
		killMessagesMapInit.put(DamageCause.FIRE, DEFAULT_KILL_MESSAGE);
		killMessagesMapInit.put(DamageCause.THORNS, DEFAULT_KILL_MESSAGE);
		killMessagesMapInit.put(DamageCause.PROJECTILE, "shootdown");
		killMessagesMapInit.put(DamageCause.MAGIC, "potion");
		// Wrapped as unmodifiable so handlers cannot alter the shared static table.
		KILL_MESSAGES_MAP = Collections.unmodifiableMap(killMessagesMapInit);
	}

	/**
	 * Instantiate a new event listener for KillTheBat.
	 * 
	 * @param plugin
	 */
	public KillTheBatEventListener(KillTheBat plugin) {
		
		this.plugin = plugin;
		
	}

	/**
	 * Handles a tracked creature's death in a fixed order: kill message and score, then item
	 * drops, then an optional replacement spawn, then removal of the dead creature's id from the
	 * list. Untracked entities and ids the list no longer knows are ignored.
	 */
	@EventHandler(ignoreCancelled=true, priority=EventPriority.HIGH)
	public void onEntityDeathEvent(EntityDeathEvent event) {
		
		LivingEntity livingEntity = event.getEntity();
		
		if (livingEntity.hasMetadata("crazy")) {
			
			List<MetadataValue> creatureMeta = livingEntity.getMetadata("crazy");
			// Only the first metadata value is read, as the int id used to look the creature up in
			// the plugin's creature list.
			int creatureId = creatureMeta.get(0).asInt();
			CrazyCreature creature = plugin.getCreatureList().getById(creatureId);
			
			// A creature we dont know is associated with this metadata.
			if (creature == null) return;
			
			// Without a player killer, no message is broadcast and no points are awarded, but
			// drops and the replacement still happen.
			final Player killingPlayer = livingEntity.getKiller();
			final EntityDamageEvent lastDamageCause = livingEntity.getLastDamageCause();
			if (killingPlayer != null) {

				// Display the kill-message
				final DamageCause damageCause = lastDamageCause.getCause();
				displayKillMessage(damageCause, killingPlayer.getName(), creature);

				// Increment the player score
				incrementScoreboardScore(killingPlayer, creature.getPoints());
			}

			final Location deathLoc = livingEntity.getLocation();
			
			// Drop the item stack configured for this creature
			List<?> drops = creature.getDropsList();
			if (drops != null) {

				for (Object drop : drops) {
					
					if (drop instanceof String) {
						
						String dropString = (String) drop;
						
						// Format: "<amount> <material id>"
						String[] dropValue = dropString.split(" ");
						// Example: "3 17" splits into amount 3 and material id 17; that entry is
						// dropped only if Material.getMaterial(17) resolves, and is skipped
						// otherwise.
						int materialId = Integer.parseInt(dropValue[1]);
		
						if (Material.getMaterial(materialId) != null) {
							
							ItemStack items = new ItemStack(
									materialId,	
									Integer.parseInt(dropValue[0]));
							
							deathLoc.getWorld().dropItemNaturally(deathLoc, items);
						}
						
					} else if (drop instanceof ItemStack) {
						
						// For ItemStack entries, '&' colour codes in the display name are
						// translated and the meta is written back onto the stack before it is
						// dropped at the death spot.
						final ItemMeta itemMeta = ((ItemStack) drop).getItemMeta();
						if (itemMeta != null && itemMeta.hasDisplayName()) {
							itemMeta.setDisplayName(
									ChatColor.translateAlternateColorCodes('&', itemMeta.getDisplayName()));
							((ItemStack) drop).setItemMeta(itemMeta);
						}
						
						deathLoc.getWorld().dropItemNaturally(deathLoc, (ItemStack) drop);
					}
				}
			}

			// Spawn a different creature, if one is configured to replace this one.
			ConfigurationSection turnInto = creature.getTurnIntoConfiguration();
			// A replacement is spawned only when the creature has a turn-into section and the
			// death has a recorded damage cause.
			if (turnInto != null && lastDamageCause != null) {
				
				String turnIntoCreatureType = turnInto.getString("type");
				// The replacement's profile defaults to the plugin's current profile when the
				// section names none.
				String turnIntoProfile = turnInto.getString("profile", plugin.getCurrentProfile());

				// Does this plugin support spawning this type of creature?
				if (plugin.isSpawnable(turnIntoCreatureType, false)) {
					
					EntityType newType = 
							plugin.getCreatureMapper().getEntityTypeByCreatureName(turnIntoCreatureType);
					
					ConfigurationSection newCreatureConfig = 
							plugin.getConfigByCreature(newType, turnIntoProfile);

					if (newCreatureConfig != null) {
						CrazyCreature newCreature = 
								new CrazyCreature(plugin, newType, newCreatureConfig);
						
						plugin.getCreatureList().add(newCreature);
						
						// Should we continue existing mob's progress as it grows?
						boolean getBetter = turnInto.getBoolean("getbetter", false);
						// With "getbetter" true, the replacement continues one cycle further than
						// the dying creature: a creature at cycle 2 turns into one at cycle 3.
						// Without cycle metadata, setCycle is not called.
						if (getBetter && livingEntity.hasMetadata("cycle")) {
							List<MetadataValue> cycleMeta = livingEntity.getMetadata("cycle");
							int currentCycle = cycleMeta.get(0).asInt();
							newCreature.setCycle(currentCycle+1);						
						}

						// The replacement is added to the creature list before spawning and
						// appears at the death location.
						newCreature.spawn(deathLoc, null);
					}
				}
			}

			// Removal comes last, so the dead creature's entry stays in the list while the steps
			// above run; the replacement was already added separately.
			plugin.getCreatureList().remove(creatureId, false);
		}
	}

	/**
	 * Before a chunk unloads, every entity in it carrying "crazy" metadata has its id removed from
	 * the creature list, passing true where the death handler passes false.
	 */
	@EventHandler(priority=EventPriority.HIGH, ignoreCancelled=true)
	public void onChunkUnloadEvent(ChunkUnloadEvent event) {
		
		Chunk chunk = event.getChunk();
		
		for (Entity entity : chunk.getEntities()) {
			
			if (entity.hasMetadata("crazy")) {
				List<MetadataValue> creatureMeta = entity.getMetadata("crazy");
				int creatureId = creatureMeta.get(0).asInt();
				
				// Remove the creature from our list.
				plugin.getCreatureList().remove(creatureId, true);
			}
		}
	}

	@EventHandler(priority=EventPriority.HIGH, ignoreCancelled=true)
	public void onPlayerDeath(PlayerDeathEvent event) {
		
		// Rewrites the death message when a player is killed by a tracked creature, either
		// directly or by an arrow it shot.
		Player player = event.getEntity();
		
		EntityDamageEvent damageCauseEvent = player.getLastDamageCause();
		if (damageCauseEvent instanceof EntityDamageByEntityEvent) {
			
			EntityDamageByEntityEvent damageByEntityEvent = 
					(EntityDamageByEntityEvent) damageCauseEvent;
			
			Entity entity = damageByEntityEvent.getDamager();
			if (entity instanceof Arrow) {
				final ProjectileSource projectileSource = ((Arrow) entity).getShooter();
				// An arrow is swapped for its shooter when the shooter is a living entity, so the
				// lookup below sees the creature rather than the projectile.
				if (projectileSource instanceof LivingEntity) entity = (LivingEntity) projectileSource;
			}

			if (entity instanceof LivingEntity) {
				
				LivingEntity livingEntity = (LivingEntity) entity;
				
				if (livingEntity.hasMetadata("crazy")) {
					
					List<MetadataValue> creatureMeta = livingEntity.getMetadata("crazy");
					int creatureId = creatureMeta.get(0).asInt();
					CrazyCreature creature = plugin.getCreatureList().getById(creatureId);
					
					// A creature we dont know is associated with this metadata.
					if (creature == null) return;
	
					// The "KillPlayerMessage" template has <player> and <creature> replaced
					// literally and '&' colour codes translated; when the key is not configured,
					// the default template is used.
					String template = plugin.getConfig().getString("KillPlayerMessage", 
							"<player> was slain by <creature>");
					String message = template.replace("<player>", player.getName()).
						replace("<creature>", creature.getName());
					
					message = ChatColor.translateAlternateColorCodes('&', message);
	
					event.setDeathMessage(message);
				}
			}
		}
	}

	@EventHandler(priority=EventPriority.NORMAL, ignoreCancelled=true)
	public void onProjectileHitEvent(ProjectileHitEvent event) {
		
		// Spawns a minion where a "crazyball" projectile lands. This happens only if a tracked
		// creature the list still knows shot it and the stored entity type is spawnable.
		Projectile projectile = event.getEntity();
		if (projectile.hasMetadata("crazyball") ){
			
			List<MetadataValue> projectileMetaData = projectile.getMetadata("crazyball");
			// The first "crazyball" value is the EntityType to spawn; an optional "crazyprofile"
			// value overrides the plugin's current profile for the config lookup.
			EntityType creatureType = (EntityType) projectileMetaData.get(0).value();

			String profile = plugin.getCurrentProfile();
			List<MetadataValue> eggProfileMetaData = projectile.getMetadata("crazyprofile");
			if (eggProfileMetaData != null && eggProfileMetaData.size() > 0) {
				profile = eggProfileMetaData.get(0).asString();
			}
			
			ProjectileSource projectileSource = projectile.getShooter();
			if (projectileSource instanceof LivingEntity) {
				
				LivingEntity shooter = (LivingEntity) projectileSource;
				if (shooter != null && shooter.hasMetadata("crazy")) {
					
					List<MetadataValue> shooterMeta = shooter.getMetadata("crazy");
					int shooterCreatureId = shooterMeta.get(0).asInt();
					CrazyCreature shooterCreature = plugin.getCreatureList().getById(shooterCreatureId);
					ConfigurationSection creatureConfig = null;
					
					if (shooterCreature != null && plugin.isSpawnable(creatureType.getName(), false)) {
	
						creatureConfig = 
								plugin.getConfigByCreature(creatureType, profile);
						if (creatureConfig != null) {
	
							CrazyCreature crazyMinion = 
									new CrazyCreature(plugin, creatureType, creatureConfig);
	
							plugin.getCreatureList().add(crazyMinion);
							
							Location newMinionLocation = projectile.getLocation();
							// Raised by half a block so the minion appears just above the impact
							// point.
							newMinionLocation.setY(newMinionLocation.getY()+0.5);
							crazyMinion.spawn(newMinionLocation, null);
							
							// Set spawned mob to attack shooter's target, if it has one.
							if (shooter instanceof Creature) {
								// The minion inherits the shooter's target only when the shooter
								// is a Creature whose target is a Player.
								LivingEntity shooterTarget = ((Creature) shooter).getTarget();
								if (shooterTarget != null && shooterTarget instanceof Player) {
									crazyMinion.setTarget((Player) shooterTarget);
								}
							}
							
							// Schedule the mob for removal after the shooter's configured minion time to live.
							// (20 ticks per second)
							SpawnSkill.SpawnRemoveTask spawnRemoveTask = new SpawnSkill.SpawnRemoveTask(plugin, crazyMinion);
							// Example: a minion time to live of 30 becomes 30 * 20 = 600 ticks.
							spawnRemoveTask.runTaskLater(plugin, shooterCreature.getMinionsTimeToLive() * 20);
						}
					}
				}
			}
		}
	} 

	/**
	 * When an arrow carrying "crazyarrow" metadata damages a player, the PotionEffect stored as
	 * its first metadata value is applied; the damage itself is left unchanged.
	 */
	@EventHandler(priority=EventPriority.HIGH, ignoreCancelled=true)
	public void onArrowHitPlayer(EntityDamageByEntityEvent event) {
		
		Entity damager = event.getDamager();
		// If shot with a crazyarrow
		if (damager instanceof Arrow && damager.hasMetadata("crazyarrow")) {
			
			Entity damagedEntity = event.getEntity();
			if (damagedEntity instanceof Player) {

				Player player = (Player) damagedEntity;
				List<MetadataValue> projectileMetaData = damager.getMetadata("crazyarrow");
				PotionEffect potionEffect = (PotionEffect) projectileMetaData.get(0).value();
				
				player.addPotionEffect(potionEffect);
			}
		}
	}
	
	/**
	 * Lets a player riding a "crazyflyinghorse" horse jump while it is in the air, launching it
	 * along its facing direction.
	 */
	@EventHandler(ignoreCancelled=true)
	public void onHorseJump(HorseJumpEvent event) {
		
		Horse horse = event.getEntity();
		if (horse.hasMetadata("crazyflyinghorse")) {
			
			Entity passenger = horse.getPassenger();
			if (passenger instanceof Player && !horse.isOnGround()) {

				Location horseLocation = horse.getLocation();
				Vector direction = horseLocation.getDirection();
				// Example with power 1.0 and a level look direction (y 0): y becomes 1.2, and the
				// vector is then scaled by 3.0, giving an upward speed of 3.6 plus three times the
				// horizontal direction.
				direction.setY(0.2 + event.getPower() + direction.getY());
				horse.setVelocity(direction.multiply(3.0F * event.getPower()));
				
				// The wing sound's volume follows the jump power.
				passenger.getWorld().
					playSound(passenger.getLocation(), Sound.ENDERDRAGON_WINGS, event.getPower(), 0.8F);
				
				// The event is cancelled only in this airborne, player-ridden case; jumps from the
				// ground proceed normally.
				event.setCancelled(true);
			}
		}
	}

	/**
	 * Replaces natural spawns of supported types outside worlds listed under
	 * "spawn-exclude-worlds". With probability spawn-chance, the vanilla spawn is cancelled and a
	 * tracked CrazyCreature is spawned at the same location.
	 */
	@EventHandler(priority=EventPriority.HIGH, ignoreCancelled=true)
	public void onCreatureSpawnEvent(CreatureSpawnEvent event) {
		
		LivingEntity entity = event.getEntity();
		SpawnReason spawnReason = event.getSpawnReason();

		// Does this plugin support spawning this type of creature?
		if (spawnReason == SpawnReason.NATURAL && plugin.isTypeSpawnable(entity.getType())) {
			
			List<String> worldSpawnExcludeList = 
					plugin.getConfig().getStringList("spawn-exclude-worlds");
			
			// Are we prevented from spawning in this world?
			if (worldSpawnExcludeList.contains(event.getLocation().getWorld().getName())) {
				return;
			}
			
			ConfigurationSection creatureConfig = 
					plugin.getConfigByCreature(entity.getType());
			
			// Is a spawn chance configured for this type of creature?
			final double spawnChance = creatureConfig.getDouble("spawn-chance", 0);
			// A missing or zero spawn-chance leaves the natural spawn untouched. Since Math.random
			// returns values in [0, 1), a chance of 0.25 replaces roughly one in four natural
			// spawns of that type.
			if (spawnChance != 0.0) {
				
				final double rand = Math.random();
				
				if (rand < spawnChance) {

					CrazyCreature creature = 
							new CrazyCreature(plugin, entity.getType(), creatureConfig);
					
					plugin.getCreatureList().add(creature);
					
					creature.spawn(entity.getLocation(), null);
					
					event.setCancelled(true);
				}
			}
		}
	}
	
	/**
	 * Display the kill message for this creature.
	 * 
	 * @param damageCause
	 * @param playerName
	 * @param creature
	 */
	private void displayKillMessage(DamageCause damageCause, String playerName, CrazyCreature creature) {
		
		// Example: a PROJECTILE kill looks up "shootdown", while an unlisted cause such as FALL
		// uses "kill". Nothing is broadcast if the creature has no non-empty template for that
		// name.
		String messageName = KILL_MESSAGES_MAP.get(damageCause);
		if (messageName == null) messageName = DEFAULT_KILL_MESSAGE;

		final String template = creature.getKillMessage(messageName);
		if (template != null && template.length() > 0) {
			final String message = 
					template.replaceAll("<player>", playerName);
			plugin.getServer().broadcastMessage(
					ChatColor.translateAlternateColorCodes('&', message));
		}
	}
	
	/**
	 * Increment the player's score by the number of points specified in the 
	 * creature's definition.
	 * 
	 * @param player
	 * @param incr
	 */
	private void incrementScoreboardScore(Player player, int incr) {

		// Points are added only when a scoreboard manager exists and the main scoreboard has an
		// objective named "killthebat"; otherwise the kill scores nothing.
		ScoreboardManager scoreboardManager = plugin.getServer().getScoreboardManager();
		if (scoreboardManager!=null) {

			Scoreboard mainScoreboard = scoreboardManager.getMainScoreboard();
			Objective objective = mainScoreboard.getObjective("killthebat");
			if (objective != null) {
			
				Score score = objective.getScore(player);
				// Adds to the current value: a score of 10 plus a creature worth 5 points gives
				// 15.
				score.setScore(score.getScore()+incr);
			}
		}
	}
}
