/*
 * Scores arrow hits on wool for players holding the marked bow. When an arrow lands, the handler
 * checks the shooter's held bow and looks for wool at the arrow's block or up to three blocks
 * ahead along its flight. It then takes the colour's points from ArcheryBow and multiplies them by
 * the region factor. The result is reported in chat, added to the total in the bow's lore, and
 * added to the archerybow scoreboard objective.
 */
package org.ixvenex.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.DyeColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.material.Wool;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Score;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.ScoreboardManager;
import org.bukkit.util.BlockIterator;

public class ArcheryBowEventListener implements Listener {
	private ArcheryBow plugin;

	public ArcheryBowEventListener(ArcheryBow plugin) {
		this.plugin = plugin;
	}

	@EventHandler
    public void onProjectileHitEvent(ProjectileHitEvent evt) {
    	Projectile shot = evt.getEntity();

    	if(shot.getType() != EntityType.ARROW) {
    		return;
    	}

    	if(shot.getShooter() == null || shot.getShooter().getType() != EntityType.PLAYER) {
    		return;
    	}
    	
    	Player shooter = (Player) shot.getShooter();
    	
    	// The held item is checked when the arrow lands, not when it was fired, so switching items
    	// before impact skips scoring.
    	if(shooter.getItemInHand().getType() == Material.BOW) {
    		// is a player and has a bow in his hand
	        ItemStack item = shooter.getItemInHand();
	        ItemMeta itemMeta = item.getItemMeta();

	        // The match is exact and case-sensitive against the name the archerybow command sets,
	        // so a renamed bow does not score.
	        if(!itemMeta.hasDisplayName() || !itemMeta.getDisplayName().equals("Archery Bow")) {
	        	return; // Player has no Archery Bow in hand
	        }
	        
	        if(!itemMeta.hasLore()) {
	        	return; // Archery Bow does not has a lore
	        }
	        
	        Location loc = shot.getLocation();
	        Block targetBlock = loc.getBlock();
	        // When the arrow's own block is not wool, the loop below walks from its position along
	        // its velocity, at most 3 blocks. It stops at the first wool block, which becomes
	        // targetBlock.
	        BlockIterator blockIterator = new BlockIterator(loc.getWorld(), loc.toVector(), shot.getVelocity(), 0.0D, 3);
	        boolean woolIsHit = false;
	        
	        if(targetBlock.getType() == Material.WOOL) {
	        	woolIsHit = true;
	        }
    
	        while(!woolIsHit && blockIterator.hasNext()) {
	            targetBlock = blockIterator.next();
	            Material hitType = targetBlock.getType();
		    	if(hitType == Material.WOOL) {
		    		woolIsHit = true;
		    	}
	        }
            
	        if(woolIsHit) {
	        	// Without region limits every hit uses factor 1. With them, the factor comes from
	        	// the shooter's location, not from where the arrow landed.
	        	int multiplier = 1;

	        	if(plugin.isRegionLimited()) {
	        		multiplier = plugin.getMultiplierByWorldGuardRegion(shooter);
	        	}
	        	
	        	if(multiplier > 0) {
	        		// a shot in a region with multiplier 0 scores nothing
		        	try {
				        // The cast relies on the wool check above. Any exception in this block is
				        // logged and the rest of the hit is skipped.
				        Wool woolBlock = (Wool) targetBlock.getState().getData();
				        
				        DyeColor color = woolBlock.getColor();
				        int shotPoints = plugin.mapColorToPoints(color);
				        // For example, BLUE configured as 5 in a region with multiplier 2 gives
				        // 10.
				        shotPoints = shotPoints * multiplier;
			    
						String msg = plugin.getConfig().getString("hitmessage");
				        if(msg != null && msg.length() > 0) {
				        	// The <points> placeholder in the hitmessage template gets the final
				        	// value, and & codes become colours. A missing or empty template sends
				        	// nothing.
				        	msg = msg.replaceAll("<points>", Integer.toString(shotPoints));
				        	msg = ChatColor.translateAlternateColorCodes('&', msg);
				        	shooter.sendMessage(msg);
				        }
				        
				        if(plugin.isUpdateBow()) {
				        	List<String> lore = new ArrayList<String>();
				        	List<String> existingLore = itemMeta.getLore();
				        	// The leading number of the first lore line is the running total. For
				        	// example, 12 points plus a 10-point hit becomes 22 points. A
				        	// non-numeric token throws, so the scoreboard is not updated for that
				        	// hit.
				        	String pointsStr = existingLore.get(0);
				        	String[] splittedValues = pointsStr.split(" ");
				        	
				        	int points = Integer.parseInt(splittedValues[0]);
				        	
				            String newLore = (points+shotPoints) + " points";
					        lore.add(newLore);
					        // The new list holds only the total line, so any other lore lines on
					        // the bow are dropped.
					        itemMeta.setLore(lore);
					        item.setItemMeta(itemMeta);
				        }
				        
				        this.incrementScoreboardScore(shooter, shotPoints);
	        		}
		        	catch(Exception e) {
		        		plugin.getLogger().info(e.getMessage());
		        	}
		        }
	        }
    	}
    }
	
	/**
	 * Increments the scoreboard score of a player by "incr"
	 * @param shooter 
	 * @param incr 
	 */
	private void incrementScoreboardScore(Player shooter, int incr) {
		// Does nothing unless the main scoreboard already has an objective named archerybow. The
		// current score is read and increased, so points build up across hits.
		ScoreboardManager scoreboardManager = plugin.getServer().getScoreboardManager();

		if (scoreboardManager != null) {
			Scoreboard mainScoreboard = scoreboardManager.getMainScoreboard();
			Objective objective = mainScoreboard.getObjective("archerybow");
			
			if(objective != null) {
	        	Score score = objective.getScore(shooter);
		        score.setScore(score.getScore()+incr);
			}
		}
	}
}
