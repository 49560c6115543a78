// Stand-in for the Bukkit API (not the real server): a plug-in's start, with its data folder,
// its config.yml over the bundled one as defaults, and its plugin.yml commands.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.command.TabCompleter;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginLoader;

public abstract class JavaPlugin implements Plugin, CommandExecutor, TabCompleter {
    private PluginDescriptionFile description;
    private File dataFolder;
    private URLClassLoader classLoader;
    private boolean enabled;
    private FileConfiguration config;
    private Logger logger;
    private final Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();
    private final PluginLoader loader = new PluginLoader();

    /** Called by the plugin manager once the plug-in is made. */
    public void init(PluginDescriptionFile description, File dataFolder, URLClassLoader classLoader) {
        this.description = description;
        this.dataFolder = dataFolder;
        this.classLoader = classLoader;
        // This is a plain named logger; Bukkit's plug-in logger also puts the plug-in's name in
        // brackets before each message.
        this.logger = Logger.getLogger(description.getName());
        for (Map.Entry<String, Map<String, Object>> e : description.getCommands().entrySet()) {
            commands.put(e.getKey(), new PluginCommand(e.getKey(), e.getValue(), this));
        }
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        return false;
    }

    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        return null;
    }

    public final String getName() { return description.getName(); }
    public final PluginDescriptionFile getDescription() { return description; }
    public final File getDataFolder() { return dataFolder; }
    public final Server getServer() { return Bukkit.getServer(); }
    public final Logger getLogger() { return logger; }
    public final boolean isEnabled() { return enabled; }
    public final PluginLoader getPluginLoader() { return loader; }
    public final ClassLoader getClassLoader() { return classLoader; }
    public Map<String, PluginCommand> getCommands() { return commands; }

    public PluginCommand getCommand(String name) {
        // Looks only in this plug-in's own command map; Bukkit asks the server's command map, and
        // then tries the name under the plug-in's name as a prefix.
        return commands.get(name.toLowerCase());
    }

    /** Runs onEnable or onDisable as the state changes. */
    public final void setEnabled(boolean enabled) {
        if (this.enabled != enabled) {
            this.enabled = enabled;
            if (enabled) {
                onEnable();
            } else {
                onDisable();
            }
        }
    }

    /** The bundled resource of that name, from the plug-in's own jar or folder. */
    public InputStream getResource(String filename) {
        try {
            URL url = classLoader.findResource(filename);
            return url == null ? null : url.openStream();
        } catch (IOException e) {
            return null;
        }
    }

    public FileConfiguration getConfig() {
        if (config == null) {
            reloadConfig();
        }
        return config;
    }

    public void reloadConfig() {
        config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
        InputStream defaults = getResource("config.yml");
        if (defaults != null) {
            config.setDefaults(YamlConfiguration.loadConfiguration(new InputStreamReader(defaults)));
        }
    }

    public void saveDefaultConfig() {
        if (!new File(dataFolder, "config.yml").exists()) {
            saveResource("config.yml", false);
        }
    }

    public void saveResource(String resourcePath, boolean replace) {
        File out = new File(dataFolder, resourcePath);
        InputStream in = getResource(resourcePath);
        if (in == null) {
            throw new IllegalArgumentException("The embedded resource '" + resourcePath + "' cannot be found");
        }
        // An existing file is kept silently here; Bukkit also logs a warning that it already
        // exists.
        if (out.exists() && !replace) {
            return;
        }
        try {
            out.getParentFile().mkdirs();
            OutputStream os = new FileOutputStream(out);
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0;) {
                os.write(buf, 0, n);
            }
            os.close();
            in.close();
        } catch (IOException e) {
            logger.severe("Could not save " + resourcePath + ": " + e);
        }
    }
}
