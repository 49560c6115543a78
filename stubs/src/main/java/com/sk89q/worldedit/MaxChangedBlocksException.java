// Stand-in for WorldEdit (not the real plug-in): an edit session reached its changed-block limit.
package com.sk89q.worldedit;

public class MaxChangedBlocksException extends Exception {
    private static final long serialVersionUID = 1L;

    public MaxChangedBlocksException(int maxBlocks) {
        super("More than " + maxBlocks + " blocks changed");
    }
}
