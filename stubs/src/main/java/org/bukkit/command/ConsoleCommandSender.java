// Stand-in for the server console: keeps every message it receives, in order.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Server;

public class ConsoleCommandSender implements CommandSender {
    private final List<String> messages = new ArrayList<String>();

    public void sendMessage(String message) {
        messages.add(message);
        Bukkit.getServer().echo("[console] " + message);
    }

    /** Every message received so far. */
    public List<String> getMessages() { return messages; }

    public String getName() { return "CONSOLE"; }
    public Server getServer() { return Bukkit.getServer(); }
    public boolean hasPermission(String name) { return true; }
    public boolean isOp() { return true; }
    /**
     * Ignored; CraftBukkit's console throws instead.
     */
    public void setOp(boolean value) { }
}
