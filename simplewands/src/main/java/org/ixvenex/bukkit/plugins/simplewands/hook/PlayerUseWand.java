/*
 * Defines a cancellable Bukkit event that carries the wand and the player using it. The cancelled
 * flag starts false, and listeners change it through setCancelled. One static HandlerList is
 * shared by every instance and returned from both getHandlers and getHandlerList, which is the
 * pair Bukkit uses to register and call listeners for an event class.
 */
package org.ixvenex.bukkit.plugins.simplewands.hook;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.ixvenex.bukkit.plugins.simplewands.wand.Wand;

/**
 * Called before a player fires a wand; cancelling it stops the shot.
 */
public class PlayerUseWand extends Event implements Cancellable {
	/**
	 * Static, so all instances share one list of registered listeners.
	 */
	private static final HandlerList handlers = new HandlerList();
	
	private final Wand wand;
	private final Player player;
	private boolean cancelled;
	
	public PlayerUseWand(Wand wand, Player player) {
		this.wand = wand;
		this.player = player;
		this.cancelled = false;
	}
	
	public Wand getWand() {
		return wand;
	}
	
	public Player getPlayer() {
		return player;
	}

	@Override
	public boolean isCancelled() {
		return cancelled;
	}

	@Override
	public void setCancelled(boolean cancel) {
		this.cancelled = cancel;
	}

	@Override
	public HandlerList getHandlers() {
		return handlers;
	}
	
	public static HandlerList getHandlerList() {
		return handlers;
	}
}
