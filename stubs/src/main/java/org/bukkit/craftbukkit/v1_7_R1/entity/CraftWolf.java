// Stand-in for CraftBukkit's wolf (not the real server).
package org.bukkit.craftbukkit.v1_7_R1.entity;

import net.minecraft.server.v1_7_R1.EntityWolf;

import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Wolf;

public class CraftWolf extends CraftAgeable implements Wolf {
    /**
     * Kept here apart from the handle, unlike CraftBukkit's wolf.
     */
    private boolean angry;
    private final EntityWolf handle = new EntityWolf();

    public CraftWolf(EntityType type, Location location) {
        super(type, location);
    }

    public boolean isAngry() { return angry; }
    public void setAngry(boolean angry) { this.angry = angry; }
    public EntityWolf getHandle() { return handle; }
}
