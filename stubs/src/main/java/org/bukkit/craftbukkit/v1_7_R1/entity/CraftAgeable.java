// Stand-in for CraftBukkit's ageable mobs (not the real server).
package org.bukkit.craftbukkit.v1_7_R1.entity;

import org.bukkit.Location;
import org.bukkit.entity.Ageable;
import org.bukkit.entity.EntityType;

public class CraftAgeable extends CraftLivingEntity implements Ageable {
    private boolean adult = true;

    public CraftAgeable(EntityType type, Location location) {
        super(type, location);
    }

    public void setBaby() { adult = false; }
}
