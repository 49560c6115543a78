package org.ixvenex.bukkit.plugins.structureinabox.worldedit;

import com.sk89q.worldedit.EditSession;
import com.sk89q.worldedit.LocalPlayer;
import com.sk89q.worldedit.LocalSession;
import com.sk89q.worldedit.Vector;
import com.sk89q.worldedit.blocks.BlockType;
import com.sk89q.worldedit.masks.Mask;

/**
 * Matches only blocks that can be passed through, so edits under this mask touch only those.
 */
public class SiBDestroyMask implements Mask {

  @Override
  public void prepare(LocalSession session, LocalPlayer player, Vector pos) {
  }

  @Override
  public boolean matches(EditSession editSession, Vector pos) {
    int id = editSession.getBlockType(pos);
    int data = editSession.getBlockData(pos);
    // determine if things can already be removed.
    // force as false any of the blocks that are immovable.
    if (BlockType.canPassThrough( (-16 * id) - data) == true) return true;
    if (BlockType.canPassThrough(id) == true) return true;
    return false;
  }

}
