/*
 * Holds one player's state for a box placement: the box name, the edit session from a paste with
 * the time it was set, a chest block and an undo flag. The timestamp drives both the cooldown in
 * hasTimePassed and expiry in the session service's clearExpired.
 */
package org.ixvenex.bukkit.plugins.structureinabox.session;

import org.bukkit.block.Block;

public class StructureInABoxSession {

    private final String sibName;
    private long timestamp;
    /**
     * Typed as Object; WorldEditService.undoSession acts on it only when it is an EditSession.
     */
    private Object editSession;
    private Block chestBlock;
    private boolean undo = false;

    public StructureInABoxSession(String sibName) {
        this.sibName = sibName;
        // With a timestamp of 0, hasTimePassed is true at once until setEditSession is called.
        timestamp = 0L;
    }

    public void setEditSession(Object editSession) {
        timestamp = System.currentTimeMillis();
        this.editSession = editSession;
    }

    /**
     * The flag can only be set, never cleared.
     */
    public void setUndo() {
        undo = true;
    }

    public boolean isUndo() {
        return undo;
    }

    public String getSibName() {
        return sibName;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public Object getEditSession() {
        return editSession;
    }

    public Block getChestBlock() {
        return chestBlock;
    }

    public void setChestBlock(Block chestBlock) {
        this.chestBlock = chestBlock;
    }

    public boolean hasTimePassed(int cooldownPeriod) {
        long now = System.currentTimeMillis();
        // cooldownPeriod is in milliseconds; for example, stamped at 1000 and checked at 3500 with
        // cooldown 2000 gives 2500 >= 2000, so true.
        if ((now - timestamp) >= cooldownPeriod) {
            return true;
        } else {
            return false;
        }
    }

}
