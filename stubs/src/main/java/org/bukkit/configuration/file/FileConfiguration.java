// Stand-in for the Bukkit API (not the real server).
package org.bukkit.configuration.file;

import org.bukkit.configuration.Configuration;

public abstract class FileConfiguration extends Configuration {
    public abstract void loadFromString(String contents);
}
