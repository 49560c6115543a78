// Stand-in for the Bukkit API (not the real server).
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

public abstract class Command {
    private final String name;
    /**
     * Unlike Bukkit, there are no getters or setters for usage and description.
     */
    protected String usage = "";
    protected String description = "";
    protected List<String> aliases = new ArrayList<String>();

    protected Command(String name) {
        this.name = name;
    }

    public String getName() { return name; }
    public List<String> getAliases() { return aliases; }

    public abstract boolean execute(CommandSender sender, String commandLabel, String[] args);
}
