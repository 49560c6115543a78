// Stand-in for the Minecraft server (not the real one): keeps worlds, players, plug-ins,
// scheduler, scoreboards and recipes in memory; tests and the example host drive it.
package org.bukkit;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.logging.Logger;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.craftbukkit.v1_7_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Recipe;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.ScoreboardManager;

public class Server {
    private final File pluginsFolder;
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final ScoreboardManager scoreboardManager = new ScoreboardManager();
    private final ConsoleCommandSender console = new ConsoleCommandSender();
    private final Map<String, World> worlds = new LinkedHashMap<String, World>();
    private final List<Player> players = new ArrayList<Player>();
    private final List<Recipe> recipes = new ArrayList<Recipe>();
    private final Logger logger = Logger.getLogger("Minecraft");
    private boolean echo;
    private boolean strict;

    /** Makes the server the one behind Bukkit; plug-ins keep their data under pluginsFolder. */
    public Server(File pluginsFolder) {
        this.pluginsFolder = pluginsFolder;
        Bukkit.setServer(this);
    }

    public String getName() { return "StandIn"; }
    public String getVersion() { return "1.7.2-R0.1 (stand-in)"; }
    public File getPluginsFolder() { return pluginsFolder; }
    public PluginManager getPluginManager() { return pluginManager; }
    public BukkitScheduler getScheduler() { return scheduler; }
    public ScoreboardManager getScoreboardManager() { return scoreboardManager; }
    public ConsoleCommandSender getConsoleSender() { return console; }
    public Logger getLogger() { return logger; }

    /** Prints every message players and the console receive (the example host). */
    public void setEcho(boolean echo) { this.echo = echo; }

    public void echo(String line) {
        if (echo) {
            System.out.println(ChatColor.stripColor(line));
        }
    }

    /** When strict, an exception in an event handler is thrown on instead of logged (tests). */
    public boolean isStrict() { return strict; }
    public void setStrict(boolean strict) { this.strict = strict; }

    public World addWorld(String name) {
        World w = new World(name);
        worlds.put(name, w);
        return w;
    }

    public World getWorld(String name) { return worlds.get(name); }

    /** A new online player standing at the location. */
    public CraftPlayer addPlayer(String name, Location location) {
        CraftPlayer p = new CraftPlayer(name, location);
        players.add(p);
        location.getWorld().addEntity(p);
        return p;
    }

    public void removePlayer(Player player) {
        players.remove(player);
        player.getWorld().removeEntity(player);
    }

    public Player[] getOnlinePlayers() { return players.toArray(new Player[0]); }

    public Player getPlayer(String name) {
        // The first player in join order whose name starts with the text wins, while CraftBukkit
        // prefers an exact name, then the closest length.
        for (Player p : players) {
            if (p.getName().toLowerCase().startsWith(name.toLowerCase())) {
                return p;
            }
        }
        return null;
    }

    public Player getPlayerExact(String name) {
        for (Player p : players) {
            if (p.getName().equalsIgnoreCase(name)) {
                return p;
            }
        }
        return null;
    }

    public Player getPlayer(UUID id) {
        for (Player p : players) {
            if (p.getUniqueId().equals(id)) {
                return p;
            }
        }
        return null;
    }

    public OfflinePlayer getOfflinePlayer(final String name) {
        Player p = getPlayerExact(name);
        return p != null ? p : new OfflinePlayer() {
            public String getName() { return name; }
            public boolean isOnline() { return false; }
        };
    }

    public int broadcastMessage(String message) {
        for (Player p : players) {
            p.sendMessage(message);
        }
        console.sendMessage(message);
        return players.size();
    }

    public boolean addRecipe(Recipe recipe) {
        recipes.add(recipe);
        return true;
    }

    public Iterator<Recipe> recipeIterator() { return recipes.iterator(); }
    public List<Recipe> getRecipes() { return new ArrayList<Recipe>(recipes); }

    /** Loads the plug-in in a jar or classes folder and enables it. */
    public Plugin loadPlugin(File file) throws Exception {
        Plugin plugin = pluginManager.loadPlugin(file);
        pluginManager.enablePlugin(plugin);
        return plugin;
    }

    /** Advances the given number of ticks, running the tasks due. */
    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            scheduler.tick();
        }
    }

    private PluginCommand findCommand(String label) {
        for (Plugin p : pluginManager.getPlugins()) {
            if (p instanceof JavaPlugin) {
                for (PluginCommand c : ((JavaPlugin) p).getCommands().values()) {
                    if (c.getName().equalsIgnoreCase(label) || c.getAliases().contains(label.toLowerCase())) {
                        return c;
                    }
                }
            }
        }
        return null;
    }

    /** Runs a command line (without the slash); false when no plug-in has that command. */
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] parts = commandLine.trim().split(" ", -1);
        PluginCommand command = findCommand(parts[0]);
        if (command == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return false;
        }
        try {
            command.execute(sender, parts[0], Arrays.copyOfRange(parts, 1, parts.length));
        } catch (RuntimeException e) {
            if (strict) {
                throw e;
            }
            logger.severe("Unhandled exception executing '" + commandLine + "': " + e);
            sender.sendMessage(ChatColor.RED + "An internal error occurred while attempting to perform this command");
        }
        return true;
    }

    /** The completions of the last word of a command line (without the slash). */
    public List<String> tabComplete(CommandSender sender, String commandLine) {
        String[] parts = commandLine.split(" ", -1);
        PluginCommand command = findCommand(parts[0]);
        return command == null ? null : command.tabComplete(sender, parts[0], Arrays.copyOfRange(parts, 1, parts.length));
    }

    /** The default of a permission declared in a loaded plugin.yml ("true", "false", "op", "not op"), or null. */
    public String getPermissionDefault(String name) {
        for (Plugin p : pluginManager.getPlugins()) {
            if (p.getDescription() != null) {
                Map<String, Object> perm = p.getDescription().getPermissions().get(name);
                if (perm != null) {
                    return perm.get("default") == null ? "op" : String.valueOf(perm.get("default"));
                }
            }
        }
        return null;
    }
}
