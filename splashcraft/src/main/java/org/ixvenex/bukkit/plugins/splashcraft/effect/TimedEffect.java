/*
 * Tracks a timed per-player status, keyed by player name, with one scheduled ClearEffectTask per
 * player. add schedules the task to fire after the given seconds. It also records an expiry
 * timestamp that runs EFFECT_EXPIRES_ADDED_TIME_MS past that point. When the task runs, it drops
 * the player's entry and announces the end. Callers use contains and get to test whether the
 * effect is active, and remove to end it without the message.
 */
package org.ixvenex.bukkit.plugins.splashcraft.effect;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class TimedEffect {
	/**
	 * Grace period added to the expiry timestamp, so a check against getExpire stays true for 5 s
	 * after the clear task is due.
	 */
	public static final int EFFECT_EXPIRES_ADDED_TIME_MS = 5000;
	
	protected final JavaPlugin plugin;
	
	protected Map<String, ClearEffectTask> effectMap;
	protected String effectName;
	
	public TimedEffect(JavaPlugin plugin, String effectName) {
		this.plugin = plugin;
		this.effectName = effectName;
		
		effectMap = new HashMap<String, ClearEffectTask>();
	}
	
	public void add(Player player, int seconds){
		// Example: seconds = 10 at time T gives expire = T + 5000 + 10000 = T + 15000 ms, while
		// the task itself is due after 10 s.
		long expireTime = EFFECT_EXPIRES_ADDED_TIME_MS + seconds * 1000 + new Date().getTime();
		
		// Cancelling the old task first stops it from later removing the new entry stored under
		// the same name.
		if(effectMap.containsKey(player.getName()))
			effectMap.get(player.getName()).cancel();
		
		// add allows the time to be extended or "refreshed"
		// go with the new time in that case.
		ClearEffectTask effect = new ClearEffectTask(player, expireTime);
		
		effectMap.put(player.getName(), effect);
		
		// The delay is in server ticks at 20 per second, so 10 seconds becomes 200 ticks.
		effect.runTaskLater(plugin, seconds * 20);
	}
	
	public boolean contains(String playerName) {
		return effectMap.containsKey(playerName);
	}
	
	public ClearEffectTask get(String playerName) {
		return effectMap.get(playerName);
	}
	
	public void remove(String playerName) {
		if(this.contains(playerName)) {
			//don't allow a message from the call-back
			effectMap.get(playerName).cancel();
			
			effectMap.remove(playerName);
		}		
	}
	
	public int size() {
		return effectMap.size();
	}
	
	public class ClearEffectTask extends BukkitRunnable {
		private final Player player;
		private final long expire;
		
		public ClearEffectTask(Player player, long expire) {
			this.player = player;
			this.expire = expire;
		}
		
		@Override
		public void run() {
			effectMap.remove(player.getName());
			
			if(player.isOnline())
				player.sendMessage(ChatColor.GREEN + effectName + " effect ended!");
		}
		
		public Player getPlayer() {
			return player;
		}
		
		public long getExpire() {
			return expire;
		}
	}
}
