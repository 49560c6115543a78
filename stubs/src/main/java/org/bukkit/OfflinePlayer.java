// Stand-in for the Bukkit API (not the real server).
package org.bukkit;

public interface OfflinePlayer {
    String getName();

    boolean isOnline();
}
