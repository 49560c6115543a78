package org.ixvenex.bukkit.plugins.structureinabox.restriction;

import com.sk89q.worldedit.CuboidClipboard;
import com.sk89q.worldedit.Vector;
import com.sk89q.worldedit.bukkit.BukkitUtil;
import com.sk89q.worldguard.bukkit.WGBukkit;
import com.sk89q.worldguard.bukkit.WorldGuardPlugin;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.entity.Player;

/**
 * Relies on WorldGuard's build permission check for the placing player.
 */
public class WorldGuardRestriction implements PlacementRestriction {

  @Override
  public boolean canPlace(Player player, Location location,
      CuboidClipboard loadedSchematic) {
    WorldGuardPlugin wg = WGBukkit.getPlugin();
    // Sample six points of the structure: the origin corner, the far
    // corner, two horizontal corners, the midpoint and the point above
    // the origin. The player must be able to build at every one of them.
    List<Vector> pointsToTest = new ArrayList<Vector>();
    // This is the same origin as FreeSpaceRestriction: the placement location shifted by the
    // clipboard offset.
    Vector newOrigin = BukkitUtil.toVector(location).add(
        loadedSchematic.getOffset());
    // add and setX/setZ return new vectors, so newOrigin stays unchanged for the later sample
    // points.
    Vector farPoint = newOrigin.add(loadedSchematic.getSize()).add(-1, -1, -1);
    Vector midpoint = Vector.getMidpoint(newOrigin, farPoint);
    Vector edge1 = newOrigin.setX(farPoint.getX());
    Vector edge2 = newOrigin.setZ(farPoint.getZ());
    pointsToTest.add(newOrigin);
    pointsToTest.add(farPoint);
    pointsToTest.add(edge1);
    pointsToTest.add(edge2);
    pointsToTest.add(midpoint);
    pointsToTest.add(newOrigin.add(0, loadedSchematic.getHeight() - 1, 0));
    for (Vector point : pointsToTest) {
      boolean canBuild = wg.canBuild(player,
          BukkitUtil.toLocation(location.getWorld(), point));
      // A single denied sample point rejects the whole placement.
      if (!canBuild) {
        return false;
      }
    }
    return true;
  }

  @Override
  public String getName() {
    return "protected area";
  }

}
