/*
 * Players hit by the splash get a timed effect whose length in seconds is interpolated from their
 * intensity, stored in a TimedEffect keyed by player name. While the stored expire time is still
 * ahead, each arrow that player shoots gets a randomly scaled velocity. An entry found past its
 * expire time on a shot is logged and removed without changing that shot. Death also removes the
 * entry. Non-player entities are skipped but still advance the intensity index.
 */
package org.ixvenex.bukkit.plugins.splashcraft.potion;

import java.util.Collection;
import java.util.Date;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.entity.EntityShootBowEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.util.Vector;
import org.ixvenex.bukkit.plugins.splashcraft.SplashCraft;
import org.ixvenex.bukkit.plugins.splashcraft.effect.TimedEffect;

public class UnnervingPotion extends PotionBase
{
	public static final String TYPE = "Unnerving";
	
	/**
	 * Sum of seconds granted across all splashes, not time actually spent under the effect.
	 */
	private long totalEffectsTime = 0;
	/**
	 * Shared by the splash method, which adds players, and both event handlers, which look up and
	 * remove them by name.
	 */
	private TimedEffect unnervingEffect;
	
	
	public UnnervingPotion(SplashCraft plugin)
	{
		super(plugin);
		this.unnervingEffect = new TimedEffect(plugin, TYPE);
	}


	@Override
	public void applySplashEffect(Player user, Collection<LivingEntity> affectedEntities, List<Double> intensityList) {
		int i = 0;
		for (LivingEntity entity : affectedEntities)
		{
			if (entity instanceof Player)
			{
				if (plugin.isDebug()) {
					user.sendMessage("Unnerving on entity " + entity.getType() + " with intensity = " + intensityList.get(i));
				}
				
				Player p = (Player) entity;
				
				// With lowerRange 5, upperRange 15 and intensity 0.3 this is 5 + 10 * 0.3 = 8
				// seconds.
				int effectSeconds = (int) Math.round(lowerRange + ((upperRange - lowerRange) * intensityList.get(i)));
				
				if (plugin.isDebug()) {
					user.sendMessage("effect will last " + effectSeconds + " seconds ");
				}
				
				p.sendMessage(ChatColor.DARK_AQUA + "You are under the Unnerving effect for " + effectSeconds + " seconds!");
				totalEffectsTime += effectSeconds;
				unnervingEffect.add(p, effectSeconds);
			}
			
			// Advanced for non-players too, so intensityList stays matched to entities by
			// position.
			i += 1;
		}
	}
	
	
	@EventHandler(ignoreCancelled = true)
	public void onEntityShootBowEvent(EntityShootBowEvent event)
	{
		if (event.getEntity() == null) {
			return;
		}
		
		// Only players can carry the effect.
		if (event.getEntity().getType() != EntityType.PLAYER) {
			return;
		}
		
		Player shooter = (Player) event.getEntity();
		String shooterName = shooter.getName();
		
		if (!unnervingEffect.contains(shooterName)) {
			return;
		}
		
		// Milliseconds since the epoch, compared with the entry's expire time.
		long timeNow = (new Date()).getTime();
		
		if (unnervingEffect.get(shooterName).getExpire() > timeNow) {
			Entity projectile = event.getProjectile();
			if (projectile != null) {
				
				// Randomly scale the horizontal velocity by 0.7-1.3 and the vertical by 0.9-1.1
				Vector origVelocity = projectile.getVelocity();
				// For example, an X velocity of 2.0 becomes anything from 1.4 up to just under
				// 2.6.
				Vector newVelocity = new Vector(origVelocity.getX() * (0.7 + Math.random() * 0.6),
												origVelocity.getY() * (0.9 + Math.random() * 0.2),
												origVelocity.getZ() * (0.7 + Math.random() * 0.6));
				projectile.setVelocity(newVelocity);
			}
		}
		else {
			// The entry outlived its expire time, so it is dropped and this shot keeps its normal
			// velocity.
			plugin.getLogger().warning("Unnerving effect lasted more than expected (lag?). Removing...");
			unnervingEffect.remove(shooterName);
		}
	}
	
	
	@EventHandler
	public void onPlayerDeathEvent(PlayerDeathEvent event)
	{
		String deadPlayerName = event.getEntity().getName();
		
		if (unnervingEffect.contains(deadPlayerName)) {
			unnervingEffect.remove(deadPlayerName);
		}
	}
	
	
	public String getStatInfo()
	{
		return "Current number of effects: " + unnervingEffect.size() + ". Total effects time: " + totalEffectsTime;
	}
	
	public String getType()
	{
		return TYPE;
	}

}
