// Stand-in for the Bukkit API (not the real server): a team's players by name.
package org.bukkit.scoreboard;

import java.util.LinkedHashSet;
import java.util.Set;

import org.bukkit.OfflinePlayer;

public class Team {
    private final Scoreboard scoreboard;
    private final String name;
    private final Set<String> players = new LinkedHashSet<String>();

    Team(Scoreboard scoreboard, String name) {
        this.scoreboard = scoreboard;
        this.name = name;
    }

    public String getName() { return name; }
    public Scoreboard getScoreboard() { return scoreboard; }
    /**
     * The player is not taken off other teams on this scoreboard, unlike Bukkit, where a player
     * belongs to at most one team per scoreboard.
     */
    public void addPlayer(OfflinePlayer player) { players.add(player.getName()); }
    public boolean hasPlayer(OfflinePlayer player) { return players.contains(player.getName()); }
    public int getSize() { return players.size(); }
}
