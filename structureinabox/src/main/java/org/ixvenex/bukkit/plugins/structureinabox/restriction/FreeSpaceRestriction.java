/*
 * Rejects a placement when a cell inside the structure's box is occupied, walking every cell of
 * the clipboard shifted by its offset from the target location. A cell passes when its material is
 * transparent or, in the other mode, when its material is not in the configured list. The material
 * of the last tested block is kept, so after a failed canPlace getLastChecked reports the block
 * that stopped it.
 */
package org.ixvenex.bukkit.plugins.structureinabox.restriction;

import com.sk89q.worldedit.CuboidClipboard;
import com.sk89q.worldedit.Vector;
import com.sk89q.worldedit.bukkit.BukkitUtil;

import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Player;

public class FreeSpaceRestriction implements PlacementRestriction {

    /**
     * Overwritten by every testBlock call, so it holds only the most recently tested cell's
     * material.
     */
    private Material lastChecked;
    private boolean checkTransparentBlocksOnly;
    private List<Material> blocks;

    public FreeSpaceRestriction(boolean checkTransparentBlocksOnly,
                                List<Material> blocks) {
        this.checkTransparentBlocksOnly = checkTransparentBlocksOnly;
        this.blocks = blocks;
    }

    @Override
    public boolean canPlace(Player player, Location loc,
                            CuboidClipboard loadedSchematic) {
        // For example, loc (10,64,10) and offset (-2,0,-2) give origin (8,64,8), so a 5-wide
        // clipboard covers x from 8 to 12.
        Vector origin = BukkitUtil.toVector(loc).add(
                loadedSchematic.getOffset());
        for (int x = 0; x < loadedSchematic.getWidth(); ++x) {
            for (int y = 0; y < loadedSchematic.getHeight(); ++y) {
                for (int z = 0; z < loadedSchematic.getLength(); ++z) {
                    Vector point = (new Vector(x, y, z)).add(origin);
                    // The cell equal to the target location is skipped and never tested.
                    if (point.getX() == loc.getX() &&
                            point.getY() == loc.getY() &&
                            point.getZ() == loc.getZ()) {
                        continue;
                    }
                    if (!testBlock(loc.getWorld(), point)) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    public Material getLastChecked() {
        return lastChecked;
    }

    private boolean testBlock(World world, Vector point) {
        lastChecked = world.getBlockAt(BukkitUtil.toLocation(world,
                point)).getType();
        if (checkTransparentBlocksOnly) {
            return lastChecked.isTransparent();
        } else {
            // In list mode the list acts as a deny list: any listed material fails the cell.
            return !blocks.contains(lastChecked);
        }
    }

    @Override
    public String getName() {
        return "free space";
    }
}
