/*
 * Result of a successful platform match, holding the shortest measured arm length.
 */
package org.ixvenex.bukkit.plugins.artillery.structure;

public class LaunchPlatform
{

    private final int size;

    public LaunchPlatform(int size) {
        this.size = size;
    }

    public int getSize() {
        return size;
    }

}
