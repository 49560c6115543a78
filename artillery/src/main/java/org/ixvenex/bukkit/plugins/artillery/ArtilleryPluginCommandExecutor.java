package org.ixvenex.bukkit.plugins.artillery;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

/**
 * Handles the /artillery subcommands; returning false makes Bukkit show the usage text.
 */
public class ArtilleryPluginCommandExecutor implements CommandExecutor {

	private ArtilleryPlugin plugin;

	public ArtilleryPluginCommandExecutor(ArtilleryPlugin plugin) {
		this.plugin = plugin;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		// No arguments, another command name or an unknown subcommand all end in false and the
		// usage text.
		if(command.getName().equalsIgnoreCase("artillery") && args.length > 0) {
			if(args[0].equalsIgnoreCase("version")) {
				sender.sendMessage(ChatColor.GREEN + plugin.getName() + " version " + plugin.getDescription().getVersion());
				return true;
			}
			else if(args[0].equalsIgnoreCase("reload")) {
				// The service is looked up here, not in the constructor: this executor is built before
				// the plug-in creates its configuration service.
				plugin.reloadConfig();
				// Re-reads the reloaded file into the service, so later shots use the new values
				// without a restart.
				plugin.getConfigService().read(plugin.getConfig());
				sender.sendMessage(ChatColor.GREEN + plugin.getName() + " reloaded!");
				return true;
			}
		}
		return false;
	}

}
