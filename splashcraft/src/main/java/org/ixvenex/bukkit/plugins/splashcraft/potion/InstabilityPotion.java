/*
 * Splash handler that, after a short configurable delay, throws affected players off whatever they
 * are riding and damages them by an intensity-scaled amount. The KnockoffHorse task does nothing
 * for non-player entities, for dead or offline players, or for players not riding anything by
 * then. totalKnockoffCount counts scheduled tasks, so it also grows for entities that are never
 * knocked off.
 */
package org.ixvenex.bukkit.plugins.splashcraft.potion;

import java.util.Collection;
import java.util.List;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;
import org.ixvenex.bukkit.plugins.splashcraft.SplashCraft;

public class InstabilityPotion extends PotionBase {
	private static final int DEF_LATENCY_SECONDS = 2;
	public static final String TYPE = "Instability";

	private long totalKnockoffCount = 0;
	private int latencySeconds = DEF_LATENCY_SECONDS;
	
	public InstabilityPotion(SplashCraft plugin){
		super(plugin);
	}
	
	@Override
	public void applySplashEffect(Player user, Collection<LivingEntity> affectedEntities,
			List<Double> intensityList) {
		int i = 0;
		
		for(LivingEntity entity: affectedEntities){
			if(plugin.isDebug())
				user.sendMessage("Instability on entity " + entity.getType() + " with intensity = " + intensityList.get(i));
			
			// Example: lowerRange 1, upperRange 5 and intensity 0.5 give round(1 + 4 × 0.5) = 3
			// damage.
			int fallDamage = (int)Math.round(lowerRange + (upperRange - lowerRange) * intensityList.get(i));
			
			KnockoffHorse effect = new KnockoffHorse(entity, fallDamage);
			// The default latency of 2 seconds means 40 ticks before the task runs.
			effect.runTaskLater(plugin, latencySeconds * 20);
			
			++totalKnockoffCount;
			
			++i;
		}
	}

	@Override
	public String getStatInfo() {
		return "Total knockoff count: " + totalKnockoffCount;
	}

	@Override
	public String getType() {
		return TYPE;
	}	
	
	public class KnockoffHorse extends BukkitRunnable {
		private final LivingEntity entity;
		private final int fallDamage;
		
		public KnockoffHorse(LivingEntity entity, int fallDamage) {
			this.entity = entity;
			this.fallDamage = fallDamage;
		}
		
		@Override
		public void run() {
			if(entity == null || entity.getHealth() == 0)
				return;
			
			if(entity.getType() == EntityType.PLAYER) {
				Player player = (Player)entity;				
				
				if(!player.isOnline() || player.isDead())
					return;
				
				// The vehicle is read when the task runs, so whether the player was riding at
				// splash time does not matter.
				Entity vehicle = player.getVehicle();
				
				if(vehicle != null){
					// Damage follows only when there was a vehicle to leave; a player on foot
					// takes none.
					vehicle.eject();
					player.damage(fallDamage);
				}
			}
		}	
	}
	
	@Override
	public void readCustomAttributes(ConfigurationSection customAttributes) {
		latencySeconds = customAttributes.getInt("Latency", DEF_LATENCY_SECONDS);
	};
}
