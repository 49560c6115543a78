// Stand-in for the Bukkit API (not the real server): a plugin.yml command; a false return from
// its executor shows the usage with <command> replaced by the label.
package org.bukkit.command;

import java.util.List;
import java.util.Map;

import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginCommand extends Command {
    private final JavaPlugin owningPlugin;
    private CommandExecutor executor;
    private TabCompleter completer;

    @SuppressWarnings("unchecked")
    public PluginCommand(String name, Map<String, Object> settings, JavaPlugin owner) {
        super(name);
        this.owningPlugin = owner;
        this.executor = owner;
        if (settings != null) {
            if (settings.get("usage") != null) {
                usage = settings.get("usage").toString();
            }
            if (settings.get("description") != null) {
                description = settings.get("description").toString();
            }
            if (settings.get("aliases") instanceof List) {
                aliases.addAll((List<String>) settings.get("aliases"));
            } else if (settings.get("aliases") != null) {
                aliases.add(settings.get("aliases").toString());
            }
        }
    }

    public Plugin getPlugin() { return owningPlugin; }
    public void setExecutor(CommandExecutor executor) { this.executor = executor == null ? owningPlugin : executor; }
    public void setTabCompleter(TabCompleter completer) { this.completer = completer; }

    @Override
    public boolean execute(CommandSender sender, String commandLabel, String[] args) {
        if (!owningPlugin.isEnabled()) {
            return false;
        }
        // Unlike Bukkit, no permission check runs first, and an exception from the executor is not
        // wrapped in a CommandException.
        boolean handled = executor.onCommand(sender, this, commandLabel, args);
        if (!handled && usage.length() > 0) {
            for (String line : usage.replace("<command>", commandLabel).split("\n")) {
                sender.sendMessage(line);
            }
        }
        return handled;
    }

    /**
     * When the completer gives null, Bukkit also asks the executor and then falls back to player
     * names; here that null is returned as it is.
     */
    public List<String> tabComplete(CommandSender sender, String alias, String[] args) {
        if (completer != null) {
            return completer.onTabComplete(sender, this, alias, args);
        }
        return executor instanceof TabCompleter ? ((TabCompleter) executor).onTabComplete(sender, this, alias, args) : null;
    }
}
