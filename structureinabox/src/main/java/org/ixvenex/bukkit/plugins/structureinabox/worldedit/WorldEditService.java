/*
 * Loads MCEdit schematics from WorldEdit's save directory and pastes them at a player's location.
 * placeSchematic runs a fixed order: load, rotate to the player's facing, check each placement
 * restriction, then paste through a queued EditSession that cannot replace bedrock. The returned
 * EditSession is what undoSession later reverses. Failures surface as this package's checked
 * exceptions rather than WorldEdit's.
 */
package org.ixvenex.bukkit.plugins.structureinabox.worldedit;

import com.sk89q.worldedit.CuboidClipboard;
import com.sk89q.worldedit.EditSession;
import com.sk89q.worldedit.LocalConfiguration;
import com.sk89q.worldedit.MaxChangedBlocksException;
import com.sk89q.worldedit.Vector;
import com.sk89q.worldedit.blocks.BaseBlock;
import com.sk89q.worldedit.bukkit.BukkitWorld;
import com.sk89q.worldedit.bukkit.WorldEditPlugin;
import com.sk89q.worldedit.data.DataException;
import com.sk89q.worldedit.masks.BlockMask;
import com.sk89q.worldedit.masks.InvertedMask;
import com.sk89q.worldedit.schematic.SchematicFormat;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.ixvenex.bukkit.plugins.structureinabox.restriction.PlacementRestriction;

public class WorldEditService {

    /**
     * When null, no restrictions are checked; set through setRestrictions.
     */
    List<PlacementRestriction> restrictions;

    /**
     * maxBlocks caps the changed blocks; going over turns WorldEdit's MaxChangedBlocksException
     * into SchematicTooBig.
     */
    public EditSession placeSchematic(Player player, Location bloc, File schematicFile, int maxBlocks) throws IOException,
                                                                                                        SchematicReadError,
                                                                                                        SchematicTooBig,
                                                                                                        RestrictionsFail {

        SchematicFormat format = SchematicFormat.MCEDIT;
        CuboidClipboard loadedSchematic;
        try {
            loadedSchematic = format.load(schematicFile);
        } catch (DataException e) {
            throw new SchematicReadError();
        }
        // rotate the clipboard to match the players yaw
        rotateClipboardForPlayer(player, loadedSchematic);
        // Test the schematic against placement restrictions
        // if we have them.
        testRestrictions(player, loadedSchematic, bloc);
        EditSession editSession = new EditSession(new BukkitWorld(bloc.getWorld()), maxBlocks);
        // Queued changes are only applied at flushQueue, so the flush must follow the paste.
        editSession.enableQueue();
        Vector pos = new Vector(bloc.getX(), bloc.getY(), bloc.getZ());
        try {
            // never overwrite bedrock (block id 7)
            editSession.setMask(new InvertedMask(new BlockMask(new BaseBlock(7))));
            // The flags mean air blocks are pasted too and entities are copied.
            loadedSchematic.paste(editSession, pos, false, true);
            editSession.flushQueue();
        } catch (MaxChangedBlocksException e) {
            throw new SchematicTooBig();
        }
        return editSession;
    }

    public static void rotateClipboardForPlayer(Player player, CuboidClipboard loadedSchematic) {
        float playerYaw = player.getLocation().getYaw();
        // Java's % keeps the sign, so yaw 0 gives 270 and yaw -200 gives 70.
        float playerDegrees = (playerYaw + 270) % 360;

        // Snaps to the nearest quarter turn: 315 / 90 = 3.5 rounds to 4, giving 360, and 70 rounds
        // to 90.
        int roundedPlayerDegrees = Math.round(playerDegrees / 90) * 90;
        loadedSchematic.rotate2D(roundedPlayerDegrees);
    }

    public File getSchematicFile(String schematic) throws SchematicNotFound, IOException, SchematicReadError {
        WorldEditPlugin we = (WorldEditPlugin) Bukkit.getServer().getPluginManager().getPlugin("WorldEdit");
        LocalConfiguration config = we.getWorldEdit().getConfiguration();
        // saveDir is resolved against WorldEdit's working directory, so ids are looked up where
        // WorldEdit stores schematics.
        File dir = we.getWorldEdit().getWorkingDirectoryFile(config.saveDir);
        File schematicFile = new File(dir, schematic + ".schematic");
        if (!schematicFile.exists()) {
            throw new SchematicNotFound();
        }
        // Canonical paths resolve ".." and links, so an id naming an existing file outside dir
        // fails the prefix test; the trailing separator stops a sibling such as dir-other from
        // matching.
        String filePath = schematicFile.getCanonicalPath();
        String dirPath = dir.getCanonicalPath();
        // reject paths that escape the schematic directory
        if (!filePath.startsWith(dirPath + File.separator)) {
            throw new SchematicReadError();
        }

        return schematicFile;
    }

    public void setRestrictions(List<PlacementRestriction> restrictions) {
        this.restrictions = restrictions;
    }

    private boolean testRestrictions(Player player, CuboidClipboard loadedSchematic, Location bloc) throws RestrictionsFail {
        if (restrictions != null) {
            for (PlacementRestriction placementRestriction : restrictions) {
                if (!placementRestriction.canPlace(player, bloc, loadedSchematic)) {
                    // The first failing restriction stops the loop, and its name forms the reason,
                    // e.g. "free space violation".
                    throw new RestrictionsFail(placementRestriction.getName() + " violation");
                }
            }
        }
        // Only ever returns true; failure is reported by the exception alone.
        return true;
    }

    public void undoSession(Object session) {
        // Anything else, including null, is ignored.
        if (session instanceof EditSession) {
            EditSession editSession = (EditSession) session;
            // The undo session targets the original's world and takes its recorded size as the
            // block limit, so the undo can change as many blocks as the paste did.
            EditSession undoSession = new EditSession(editSession.getWorld(), editSession.size());
            undoSession.enableQueue();
            editSession.undo(undoSession);
            undoSession.flushQueue();
        }
    }

}
