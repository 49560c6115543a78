// Stand-in for WorldGuard (not the real plug-in): the player names of a region's members.
package com.sk89q.worldguard.domains;

import java.util.HashSet;
import java.util.Set;

public class DefaultDomain {
    private final Set<String> players = new HashSet<String>();

    /** Names are compared without case. */
    public void addPlayer(String name) {
        players.add(name.toLowerCase());
    }

    public boolean contains(String name) {
        return players.contains(name.toLowerCase());
    }
}
