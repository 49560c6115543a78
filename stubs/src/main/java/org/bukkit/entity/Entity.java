// Stand-in for the Bukkit API (not the real server).
package org.bukkit.entity;

import java.util.List;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.metadata.Metadatable;
import org.bukkit.util.Vector;

public interface Entity extends Metadatable {
    Location getLocation();

    Vector getVelocity();

    void setVelocity(Vector velocity);

    boolean isOnGround();

    void setOnGround(boolean onGround);

    World getWorld();

    Server getServer();

    boolean teleport(Location location);

    List<Entity> getNearbyEntities(double x, double y, double z);

    int getFireTicks();

    void setFireTicks(int ticks);

    void remove();

    boolean isDead();

    boolean isValid();

    Entity getPassenger();

    boolean setPassenger(Entity passenger);

    boolean eject();

    Entity getVehicle();

    EntityDamageEvent getLastDamageCause();

    void setLastDamageCause(EntityDamageEvent event);

    UUID getUniqueId();

    EntityType getType();
}
