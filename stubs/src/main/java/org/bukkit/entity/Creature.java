// Stand-in for the Bukkit API (not the real server).
package org.bukkit.entity;

public interface Creature extends LivingEntity {
    LivingEntity getTarget();

    void setTarget(LivingEntity target);
}
