/*
 * Splash handler that, after a configurable delay, spawns zombies around each affected entity that
 * is neither a Monster nor an Animals type, and aims them at that entity. The spawn count scales
 * with intensity. The delayed SpawnZombies task acts only if the target is still alive, is online
 * if it is a player, and is within latencySeconds × RANGE_MULTIPLIER blocks of where it was
 * splashed. totalZombieCount sums the scheduled counts, whether or not the zombies later spawn.
 */
package org.ixvenex.bukkit.plugins.splashcraft.potion;

import java.util.Collection;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Animals;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Monster;
import org.bukkit.entity.Player;
import org.bukkit.entity.Zombie;
import org.bukkit.scheduler.BukkitRunnable;
import org.ixvenex.bukkit.plugins.splashcraft.SplashCraft;

public class BloodPotion extends PotionBase {
	private static final int DEF_LATENCY_SECONDS = 3;
	/**
	 * Blocks of allowed movement per second of latency; with the default latency of 3, the target
	 * must stay within 15 blocks.
	 */
	private static final int RANGE_MULTIPLIER = 5;
	public static final String TYPE = "Blood";

	private long totalZombieCount = 0;
	private int latencySeconds = DEF_LATENCY_SECONDS;
	
	public BloodPotion(SplashCraft plugin){
		super(plugin);
	}
	
	@Override
	public void applySplashEffect(Player user, Collection<LivingEntity> affectedEntities,
			List<Double> intensityList) {
		int i = 0;
		
		for(LivingEntity entity: affectedEntities){
			// Checks the runtime class, so any subtype of Monster or Animals is skipped; i still
			// advances to keep intensityList aligned.
			if(Monster.class.isAssignableFrom(entity.getClass()) || Animals.class.isAssignableFrom(entity.getClass())) {
				// monsters and animals are not affected
				++i;
				continue;
			}
			
			if(plugin.isDebug())
				user.sendMessage("Blood on entity " + entity.getType() + " with intensity = " + intensityList.get(i));
			
			// Example: lowerRange 1, upperRange 5 and intensity 0.25 give round(1 + 4 × 0.25) = 2
			// zombies.
			int zombiesNumber = (int)Math.round(lowerRange + (upperRange - lowerRange) * intensityList.get(i));
			
			//NOTE: The location is saved.  If the entity moves too far before the task runs, no zombies are spawned.
			//	The "too far" distance is calculated from the latency
			SpawnZombies effect = new SpawnZombies(entity, zombiesNumber, entity.getLocation());
			effect.runTaskLater(plugin, latencySeconds * 20);
			
			totalZombieCount += zombiesNumber;
			
			++i;
		}
	}

	@Override
	public String getStatInfo() {
		return "Total zombie count: " + totalZombieCount;
	}

	@Override
	public String getType() {
		return TYPE;
	}	
	
	public class SpawnZombies extends BukkitRunnable {
		private final LivingEntity entity;
		private final int zombiesNumber;
		private final Location location;
		
		public SpawnZombies(LivingEntity entity, int zombiesNumber, Location location) {
			this.entity = entity;
			this.zombiesNumber = zombiesNumber;
			this.location = location;
		}
		
		@Override
		public void run() {
			if(entity == null || entity.getHealth() == 0)
				return;
			
			if(entity.getType() == EntityType.PLAYER) {
				Player player = (Player)entity;				
				
				if(!player.isOnline() || player.isDead())
					return;
			}
			
			// The world comparison comes first, so distance is never measured between locations in
			// different worlds.
			if(location.getWorld() == entity.getWorld() && location.distance(entity.getLocation()) < latencySeconds * RANGE_MULTIPLIER){
				for(int i = 0; i < zombiesNumber; ++i){
					// Math.random() × 6 rounds to 0..6, so each offset is −3..3 blocks; for
					// example 0.9 → 5.4 → 5 → −2.
					int offsetX = (int)(3 - Math.round(Math.random() * 6));				
					int offsetZ = (int)(3 - Math.round(Math.random() * 6));
					
					// Offsets apply to the entity's current location, not to the saved splash
					// location.
					Location mobLoc = entity.getLocation().add(offsetX, 0, offsetZ);
					
					mobLoc.setPitch(1);
					mobLoc.setYaw(1);
					
					Zombie zombie = (Zombie)entity.getWorld().spawnEntity(mobLoc, EntityType.ZOMBIE);
					zombie.setTarget(entity);
				}
			}
		}	
	}
	
	@Override
	public void readCustomAttributes(ConfigurationSection customAttributes) {
		// Latency sets both the spawn delay and, through RANGE_MULTIPLIER, the allowed drift; a
		// missing key keeps 3.
		latencySeconds = customAttributes.getInt("Latency", DEF_LATENCY_SECONDS);
	};
}
