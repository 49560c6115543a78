// Stand-in for WorldEdit (not the real plug-in): matches positions whose block has the given type.
package com.sk89q.worldedit.masks;

import com.sk89q.worldedit.EditSession;
import com.sk89q.worldedit.LocalPlayer;
import com.sk89q.worldedit.LocalSession;
import com.sk89q.worldedit.Vector;
import com.sk89q.worldedit.blocks.BaseBlock;

public class BlockMask implements Mask {
    private final BaseBlock block;

    public BlockMask(BaseBlock block) {
        this.block = block;
    }

    public void prepare(LocalSession session, LocalPlayer player, Vector target) {
    }

    public boolean matches(EditSession editSession, Vector pos) {
        return editSession.getBlockType(pos) == block.getType();
    }
}
