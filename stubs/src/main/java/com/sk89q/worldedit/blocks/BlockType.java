// Stand-in for WorldEdit (not the real plug-in): facts about block types by id.
package com.sk89q.worldedit.blocks;

import org.bukkit.Material;

public final class BlockType {
    private BlockType() {
    }

    /** True for the see-through blocks a player can walk through; false for unknown ids. */
    public static boolean canPassThrough(int id) {
        Material material = Material.getMaterial(id);
        return material != null && material.isTransparent();
    }
}
