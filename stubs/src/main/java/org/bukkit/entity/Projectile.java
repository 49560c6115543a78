// Stand-in for the Bukkit API (not the real server).
package org.bukkit.entity;

public interface Projectile extends Entity {
    LivingEntity getShooter();

    void setShooter(LivingEntity shooter);
}
