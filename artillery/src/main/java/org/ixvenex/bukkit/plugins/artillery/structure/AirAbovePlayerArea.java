/*
 * Rule that passes when nothing is built over the player: the highest block in the column must be
 * at most one above the location's block Y.
 */
package org.ixvenex.bukkit.plugins.artillery.structure;

import org.bukkit.Location;

public class AirAbovePlayerArea implements MatchingRule
{

    private Location playerLocation;

    public AirAbovePlayerArea( Location playerLocation) {
        this.playerLocation = playerLocation;
    }

    public boolean test() {
        // Verify all blocks above base/player.
        int heightY = playerLocation.getWorld().getHighestBlockYAt(playerLocation);
        return (heightY <= playerLocation.getBlockY() + 1);
    }


}
