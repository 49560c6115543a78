// Stand-in for the Bukkit API (not the real server): a ridden horse jumping with a power.
package org.bukkit.event.entity;

import org.bukkit.entity.Horse;
import org.bukkit.event.Cancellable;
import org.bukkit.event.HandlerList;

public class HorseJumpEvent extends EntityEvent implements Cancellable {
    private static final HandlerList handlers = new HandlerList();
    private final float power;
    private boolean cancelled;

    public HorseJumpEvent(Horse horse, float power) {
        super(horse);
        this.power = power;
    }

    @Override
    public Horse getEntity() { return (Horse) entity; }

    /**
     * Read only: Bukkit's HorseJumpEvent also has setPower, which this stub lacks.
     */
    public float getPower() { return power; }
    public boolean isCancelled() { return cancelled; }
    public void setCancelled(boolean cancel) { cancelled = cancel; }
    public HandlerList getHandlers() { return handlers; }
    public static HandlerList getHandlerList() { return handlers; }
}
