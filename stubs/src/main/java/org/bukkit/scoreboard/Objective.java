// Stand-in for the Bukkit API (not the real server).
package org.bukkit.scoreboard;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.OfflinePlayer;

public class Objective {
    private final Scoreboard scoreboard;
    private final String name;
    private final String criteria;
    private String displayName;
    private DisplaySlot slot;
    final Map<String, Integer> scores = new HashMap<String, Integer>();

    Objective(Scoreboard scoreboard, String name, String criteria) {
        this.scoreboard = scoreboard;
        this.name = name;
        this.criteria = criteria;
        this.displayName = name;
    }

    public String getName() { return name; }
    public String getDisplayName() { return displayName; }
    /**
     * Takes any string, null included, with no null or length check as in Bukkit.
     */
    public void setDisplayName(String displayName) { this.displayName = displayName; }
    public DisplaySlot getDisplaySlot() { return slot; }
    public Scoreboard getScoreboard() { return scoreboard; }

    public void setDisplaySlot(DisplaySlot slot) {
        if (slot != null) {
            scoreboard.clearSlot(slot);
        }
        this.slot = slot;
    }

    public Score getScore(OfflinePlayer player) { return new Score(this, player.getName()); }
}
