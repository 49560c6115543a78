// Stand-in for the Bukkit API (not the real server): a sign's four lines, kept per position.
package org.bukkit.block;

import java.util.HashMap;
import java.util.Map;

public class Sign extends BlockState {
    private static final Map<Block, String[]> LINES = new HashMap<Block, String[]>();

    public Sign(Block block) {
        super(block);
    }

    private String[] lines() {
        String[] lines = LINES.get(block);
        if (lines == null) {
            lines = new String[] {"", "", "", ""};
            LINES.put(block, lines);
        }
        return lines;
    }

    public String getLine(int index) { return lines()[index]; }
    /**
     * Applies at once; Bukkit waits for update().
     */
    public void setLine(int index, String line) { lines()[index] = line; }
}
