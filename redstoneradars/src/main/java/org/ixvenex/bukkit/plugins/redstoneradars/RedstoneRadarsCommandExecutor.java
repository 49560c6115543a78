package org.ixvenex.bukkit.plugins.redstoneradars;

import java.util.Date;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class RedstoneRadarsCommandExecutor implements CommandExecutor {

	private RedstoneRadarsPlugin plugin;

	public RedstoneRadarsCommandExecutor(RedstoneRadarsPlugin plugin) {
		this.plugin = plugin;
	}

	/**
	 * Listens for all commands, and only handles ones directed at this plugin.
	 * @return true if the command was handled by this plugin.
	 */
	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		// Without a subcommand the method returns false, so Bukkit shows the usage text.
		if(command.getName().equalsIgnoreCase("redstoneradars") && args.length > 0) {
			return onSubcommand(sender, args[0], args);
		}
		return false;
	}

	/**
	 * Handles logic for all RedstoneRadars subcommands.
	 * @return true if the command was handled by this plugin.
	 */
	public boolean onSubcommand(CommandSender sender, String subcommand, String[] args) {
		if(subcommand.equalsIgnoreCase("version")) {
			sender.sendMessage(ChatColor.GREEN + plugin.getName() + " version " + plugin.getDescription().getVersion());
			return true;				
		}
		else if(subcommand.equalsIgnoreCase("disable")) {
			plugin.disableTracking();
			sender.sendMessage(ChatColor.GREEN + "Tracking disabled.");
			return true;				
		}
		else if(subcommand.equalsIgnoreCase("enable")) {
			plugin.enableTracking();
			sender.sendMessage(ChatColor.GREEN + "Tracking enabled.");
			return true;				
		}
		else if(subcommand.equalsIgnoreCase("find") && args.length > 1) {
			String rangeArg = args[1];
			// isNumeric accepts digits only, so "1.5" and "-3" are rejected and only non-negative
			// whole ranges reach parseDouble; it also accepts "", which is rejected first.
			if(!rangeArg.isEmpty() && StringUtils.isNumeric(rangeArg)) {
				double range = Double.parseDouble(rangeArg);
				findRadars(sender, range);
			}
			else {
				sender.sendMessage(ChatColor.RED + "range must be a number");
			}
			return true;
		}		
		return false;
	}

	private void findRadars(CommandSender sender, double range) {
		Map<Location, Long> log = plugin.getActivationLog();
		Set<Map.Entry<Location, Long>> logEntries = log.entrySet();
		Location loc = null;
		if(sender instanceof Player) {
			Player player = (Player)sender;
			player.sendMessage("Active radars in range:");
			for(Map.Entry<Location, Long> entry : logEntries) {
				loc = entry.getKey();
				// The world check comes before distance, since Location.distance throws for
				// locations in different worlds.
				if(loc != null && loc.getWorld() == player.getWorld() && loc.distance(player.getLocation()) < range) {
					long timestamp = entry.getValue();
					long now = new Date().getTime();
					// Log values are epoch milliseconds, so dividing by 1000 gives whole seconds,
					// rounded down.
					long secsAgo = (now - timestamp) / 1000;
					player.sendMessage("(" + loc.getX() + "," + loc.getY() + "," + loc.getZ() + ") used " + secsAgo + " secs ago");
				}
			}
		}
		else {
			sender.sendMessage("This command can only be used in-game");
		}
	}
}
