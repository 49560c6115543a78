// Stand-in for WorldEdit (not the real plug-in): decides which positions an edit session may change.
package com.sk89q.worldedit.masks;

import com.sk89q.worldedit.EditSession;
import com.sk89q.worldedit.LocalPlayer;
import com.sk89q.worldedit.LocalSession;
import com.sk89q.worldedit.Vector;

public interface Mask {
    void prepare(LocalSession session, LocalPlayer player, Vector target);

    boolean matches(EditSession editSession, Vector pos);
}
