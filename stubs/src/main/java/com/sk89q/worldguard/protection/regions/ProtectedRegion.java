// Stand-in for WorldGuard (not the real plug-in): a region with an id and members.
package com.sk89q.worldguard.protection.regions;

import com.sk89q.worldguard.domains.DefaultDomain;

public abstract class ProtectedRegion {
    private final String id;
    private final DefaultDomain members = new DefaultDomain();

    public ProtectedRegion(String id) {
        this.id = id;
    }

    public String getId() { return id; }
    public DefaultDomain getMembers() { return members; }

    /** Whether the block position lies in the region. */
    public abstract boolean contains(int x, int y, int z);
}
