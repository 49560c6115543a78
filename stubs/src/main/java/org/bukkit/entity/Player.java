// Stand-in for the Bukkit API (not the real server).
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.scoreboard.Scoreboard;

public interface Player extends HumanEntity, CommandSender, OfflinePlayer {
    String getDisplayName();

    void setDisplayName(String name);

    boolean isSprinting();

    int getLevel();

    void setLevel(int level);

    int getFoodLevel();

    void setFoodLevel(int value);

    Scoreboard getScoreboard();

    void setScoreboard(Scoreboard scoreboard);

    void updateInventory();

    void playSound(Location location, Sound sound, float volume, float pitch);
}
