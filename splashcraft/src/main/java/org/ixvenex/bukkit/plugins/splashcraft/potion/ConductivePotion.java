/*
 * Splash handler that, after a configurable delay, strikes lightning on each affected entity and
 * deals extra damage scaled by intensity. The StrikeLightning task first checks that the entity is
 * still alive and, if a player, online. It also checks that the entity is in the same world and
 * within latencySeconds × RANGE_MULTIPLIER blocks of its splash location. totalLightningCount
 * grows by one per scheduled strike, not per strike that lands.
 */
package org.ixvenex.bukkit.plugins.splashcraft.potion;

import java.util.Collection;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;
import org.ixvenex.bukkit.plugins.splashcraft.SplashCraft;

public class ConductivePotion extends PotionBase {
	private static final int DEF_LATENCY_SECONDS = 5;
	/**
	 * With the default latency of 5, the entity must stay within 25 blocks.
	 */
	private static final int RANGE_MULTIPLIER = 5;
	public static final String TYPE = "Conductive";

	private int latencySeconds = DEF_LATENCY_SECONDS;
	private long totalLightningCount = 0;
	
	public ConductivePotion(SplashCraft plugin){
		super(plugin);
	}
	
	@Override
	public void applySplashEffect(Player user, Collection<LivingEntity> affectedEntities,
			List<Double> intensityList) {
		int i = 0;
		
		for(LivingEntity entity: affectedEntities){
			if(plugin.isDebug())
				user.sendMessage("Conductive on entity " + entity.getType() + " with intensity = " + intensityList.get(i));
			
			// Example: lowerRange 2, upperRange 6 and intensity 0.5 give round(2 + 4 × 0.5) = 4
			// extra damage.
			int extraDamage = (int)Math.round(lowerRange + (upperRange - lowerRange) * intensityList.get(i));
			
			//NOTE: The location is saved.  If the entity moves too far before the task runs, no lightning strikes.
			//	The "too far" distance is calculated from the latency
			StrikeLightning effect = new StrikeLightning(entity, extraDamage, entity.getLocation());
			effect.runTaskLater(plugin, latencySeconds * 20);
			
			++totalLightningCount;
			
			++i;
		}
	}

	@Override
	public String getStatInfo() {
		return "Total lightning count: " + totalLightningCount;
	}

	@Override
	public String getType() {
		return TYPE;
	}	
	
	public class StrikeLightning extends BukkitRunnable {
		private final LivingEntity entity;
		private final int additionalDamage;
		private final Location location;
		
		public StrikeLightning(LivingEntity entity, int additionalDamage, Location location) {
			this.entity = entity;
			this.additionalDamage = additionalDamage;
			this.location = location;
		}
		
		@Override
		public void run() {
			// Health of 0 means the entity is already dead, so nothing is done.
			if(entity == null || entity.getHealth() == 0)
				return;
			
			if(entity.getType() == EntityType.PLAYER) {
				Player player = (Player)entity;				
				
				if(!player.isOnline() || player.isDead())
					return;
			}
			
			// The same-world check comes first, so distance never compares locations in different
			// worlds.
			if(location.getWorld() == entity.getWorld() && location.distance(entity.getLocation()) < latencySeconds * RANGE_MULTIPLIER){
				entity.getWorld().strikeLightning(entity.getLocation());
				
				// Applied on top of whatever damage the lightning itself deals.
				entity.damage(additionalDamage);
			}
		}	
	}
	
	@Override
	public void readCustomAttributes(ConfigurationSection customAttributes) {
		// Changing Latency moves both the strike delay and the allowed distance.
		latencySeconds = customAttributes.getInt("Latency", DEF_LATENCY_SECONDS);
	};
}
