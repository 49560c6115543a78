// Stand-in for the Bukkit API (not the real server): a living entity shooting a projectile from a bow.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Projectile;
import org.bukkit.event.Cancellable;
import org.bukkit.event.HandlerList;

public class EntityShootBowEvent extends EntityEvent implements Cancellable {
    private static final HandlerList handlers = new HandlerList();
    private final Entity projectile;
    private boolean cancelled;

    /**
     * Takes no bow or force, so Bukkit's getBow and getForce are absent here.
     */
    public EntityShootBowEvent(LivingEntity shooter, Projectile projectile) {
        super(shooter);
        this.projectile = projectile;
    }

    @Override
    public LivingEntity getEntity() { return (LivingEntity) entity; }

    public Entity getProjectile() { return projectile; }
    public boolean isCancelled() { return cancelled; }
    public void setCancelled(boolean cancel) { cancelled = cancel; }
    public HandlerList getHandlers() { return handlers; }
    public static HandlerList getHandlerList() { return handlers; }
}
