// Stand-in for the Bukkit API (not the real server).
package org.bukkit.plugin;

import java.io.File;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;

public interface Plugin {
    String getName();

    PluginDescriptionFile getDescription();

    FileConfiguration getConfig();

    File getDataFolder();

    Server getServer();

    Logger getLogger();

    boolean isEnabled();

    PluginLoader getPluginLoader();
}
