package org.ixvenex.bukkit.plugins.structureinabox.restriction;

import com.sk89q.worldedit.CuboidClipboard;

import org.bukkit.Location;
import org.bukkit.entity.Player;

/**
 * WorldEditService checks these in list order before pasting. The first false aborts placement,
 * and getName becomes the failure reason.
 */
public interface PlacementRestriction {
  
  /**
   * Return true if the Player can place the structure at the
   * given Location based on the given restriction.
   * @param player The player placing a structure.
   * @param location The location where the structure is to be
   *                 placed.
   * @param loadedSchematic The structure to be placed.
   * @return True if the structure can be placed, false otherwise
   */
  public boolean canPlace(Player player, Location location,
      CuboidClipboard loadedSchematic);
  
  /**
   * Return a short name describing the restriction.
   * @return The name
   */
  public String getName();

}
