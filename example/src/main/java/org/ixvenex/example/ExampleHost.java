package org.ixvenex.example;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.file.Files;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import com.sk89q.worldedit.bukkit.WorldEditPlugin;
import com.sk89q.worldguard.bukkit.WorldGuardPlugin;

/**
 * The example host: starts the stand-in server, loads every plug-in jar the build made, creates
 * a world and an op player, and reads standard input. A line starting with '/' is the player's
 * command, any other line a console command; a line ending in a tab lists the completions of
 * its last word instead. Every message received is printed. Ticks advance 20 a second.
 */
public class ExampleHost {

    public static void main(String[] args) throws Exception {
        // Modules are the entries of the first argument, default the working folder; each module's
        // target folder is scanned for jars in sorted name order.
        File root = new File(args.length > 0 ? args[0] : ".").getCanonicalFile();
        final Server server = new Server(Files.createTempDirectory("plugins").toFile());
        server.setEcho(true);
        WorldGuardPlugin worldGuard = new WorldGuardPlugin();
        // WorldGuard and WorldEdit are enabled before any jar loads.
        server.getPluginManager().addPlugin(worldGuard);
        server.getPluginManager().enablePlugin(worldGuard);
        WorldEditPlugin worldEdit = new WorldEditPlugin(new File(System.getProperty("worldedit.dir", "worldedit")));
        server.getPluginManager().addPlugin(worldEdit);
        server.getPluginManager().enablePlugin(worldEdit);
        World world = server.addWorld("world");
        final Player player = server.addPlayer("Steve", new Location(world, 0, 64, 0));
        player.setOp(true);
        File[] modules = root.listFiles();
        // root must be a readable folder: listFiles gives null otherwise and the sort throws.
        java.util.Arrays.sort(modules);
        for (File module : modules) {
            File[] jars = new File(module, "target").listFiles();
            if (jars == null) {
                continue;
            }
            for (File jar : jars) {
                if (jar.getName().endsWith(".jar")) {
                    try {
                        server.loadPlugin(jar);
                        System.out.println("Enabled " + jar.getName());
                    } catch (IllegalArgumentException e) {
                        // a module without plugin.yml: the stand-in, this host or a contract
                    }
                }
            }
        }
        System.out.println("Ready: '/command' runs as " + player.getName() + ", other lines as the console.");
        // Ticks and commands both lock the server, so a command never runs in the middle of a
        // tick.
        Thread ticker = new Thread() {
            public void run() {
                while (true) {
                    synchronized (server) {
                        server.tick(1);
                    }
                    try {
                        // 50 ms per tick gives at most 20 ticks a second.
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        };
        // Daemon, so this thread does not keep the program running after standard input closes.
        ticker.setDaemon(true);
        ticker.start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null;) {
            if (line.trim().isEmpty()) {
                continue;
            }
            CommandSender sender = line.startsWith("/") ? player : server.getConsoleSender();
            String command = line.startsWith("/") ? line.substring(1) : line;
            synchronized (server) {
                // A trailing tab asks for completions of the text before it.
                if (command.endsWith("\t")) {
                    System.out.println("Completions: " + server.tabComplete(sender, command.substring(0, command.length() - 1)));
                } else {
                    server.dispatchCommand(sender, command);
                }
            }
        }
    }
}
