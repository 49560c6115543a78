/*
 * Each splashed entity gets extra damage interpolated from its intensity between lowerRange and
 * upperRange, plus a repeating StrikeLightning task that hits it with lightning and that damage
 * every latencySeconds. The task stops after lightningCount runs, or sooner once the target dies
 * or a player leaves or dies. readCustomAttributes sets the interval and run count used by later
 * splashes.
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

public class SuperConductivePotion extends PotionBase
{
	public static final String TYPE = "SuperConductive";
	
	private static final int DEF_LATENCY_SECONDS = 1;
	private static final int DEF_LIGHTNING_COUNT = 10;
	/**
	 * Strike radius in blocks is latencySeconds times this, so a latency of 1 gives 30 blocks and
	 * 2 gives 60.
	 */
	private static final int RANGE_MULTIPLIER = 30;
	
	private int latencySeconds = DEF_LATENCY_SECONDS;
	private int lightningCount = DEF_LIGHTNING_COUNT;
	/**
	 * Raised once per affected entity, not once per strike.
	 */
	private long totalLightningCount = 0;
	
	/**
	 * Non-static inner class, so the range check in run reads the potion's current latencySeconds.
	 */
	public class StrikeLightning extends BukkitRunnable
	{
		private final LivingEntity entity;
		private final int additionalDamage;
		private final Location location;
		private final int maxCount;
		private int counter = 0;
		
		public StrikeLightning(LivingEntity entity, int additionalDamage,
												   Location location, int maxCount)
		{
			this.entity = entity;
			this.additionalDamage = additionalDamage;
			this.location = location;
			this.maxCount = maxCount;
		}
		
		@Override
		public void run()
		{
			if (entity == null || entity.getHealth() == 0) {
				this.cancel();
				return;
			}
			
			if (entity.getType() == EntityType.PLAYER)
			{
				Player p = (Player) entity;
				
				if (!p.isOnline() || p.isDead()) {
					this.cancel();
					return;
				}
			}
			
			// With a count of 10 the task runs ten times and cancels itself on the eleventh run.
			if (counter >= maxCount) {
				this.cancel();
				return;
			}
			
			// Only strike while the entity stays near the spot where it was splashed
			if (location.getWorld() == entity.getWorld() && location.distance(entity.getLocation()) < latencySeconds * RANGE_MULTIPLIER) {
		    	entity.getWorld().strikeLightning(entity.getLocation());
		    	entity.damage(additionalDamage);
			}
			
			// Counted even when the entity was out of range or in another world, so those runs
			// still use up strikes.
			counter += 1;
		}
	}
    
    public SuperConductivePotion(SplashCraft plugin)
    {
    	super(plugin);
    }
    
    
    @Override
	public void applySplashEffect(Player user, Collection<LivingEntity> affectedEntities, List<Double> intensityList) {

		int i = 0;
		for (LivingEntity entity : affectedEntities)
		{
			if (plugin.isDebug()) {
				user.sendMessage("Super Conductive on entity " + entity.getType() + " with intensity = " + intensityList.get(i));
			}
			
			// With lowerRange 2, upperRange 6 and intensity 0.5 this is 2 + 4 * 0.5 = 4.
			int extraDamage = (int) Math.round(lowerRange + ((upperRange - lowerRange) * intensityList.get(i)));
			
			// Repeats every latencySeconds (20 ticks per second)
			StrikeLightning effect = new StrikeLightning(entity, extraDamage, entity.getLocation(), lightningCount);
			// Delay and period are both latency times 20 ticks, so with latency 1 the first strike
			// lands one second after the splash and then every second.
			effect.runTaskTimer(plugin, latencySeconds * 20, latencySeconds * 20);
			
			totalLightningCount += 1;
			i += 1;
		}
	}
    
    public String getStatInfo() {
    	return "Total lightning count: " + totalLightningCount;
    }
    
    public String getType() {
    	return TYPE;
    }
    
    @Override
    public void readCustomAttributes(ConfigurationSection customAttributes)
    {
    	// Missing keys fall back to the defaults.
    	latencySeconds = customAttributes.getInt("Latency", DEF_LATENCY_SECONDS);
    	lightningCount = customAttributes.getInt("Count", DEF_LIGHTNING_COUNT);
    }
    
}
