/*
 * Handles the simplewands command by routing its first argument to version, info, give, reload or
 * disable. Returning false for an unknown subcommand or for no arguments lets the server show the
 * command's usage. Known subcommands return true and print their own usage text when arguments are
 * missing. Give builds the item through the plugin's spawnWand, and info lists the wand service's
 * wand and projectile maps.
 */
package org.ixvenex.bukkit.plugins.simplewands;

import java.util.Collection;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.ixvenex.bukkit.plugins.simplewands.wand.Wand;
import org.ixvenex.bukkit.plugins.simplewands.wand.WandProjectile;

public class SimpleWandsCommandExecutor implements CommandExecutor {
	private SimpleWands plugin;

	
	public SimpleWandsCommandExecutor(SimpleWands plugin) {
		this.plugin = plugin;
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command command,
			String label, String[] args) {
		if (command.getName().equalsIgnoreCase("simplewands") 
				&& args.length > 0) {
					// The subcommand is args[0] compared ignoring case; the full args array is
					// passed on so handlers can read args[1] and args[2].
					return dispatchSubCommand(command, args[0], sender, args);
		}
		return false;
	}

	private boolean dispatchSubCommand(Command command, String subcommand,
			CommandSender sender, String[] args) {
		if (subcommand.equalsIgnoreCase("version")) {
			sender.sendMessage(ChatColor.GREEN + plugin.getName() 
					+ " version " + plugin.getDescription().getVersion());
			return true;
		}
		else if (subcommand.equalsIgnoreCase("info")) {
			if (args.length > 1) {
				return handleInfoCommand(sender, args);
			} 
			else {
				sender.sendMessage(ChatColor.RED + "Usage: " 
						+ command.getName() + " info <wands | projectiles [name]>");
				sender.sendMessage(ChatColor.RED + "For example: ");
				sender.sendMessage(ChatColor.RED + "/" + command.getName() 
						+ " info wands");
				sender.sendMessage(ChatColor.RED + "/" + command.getName() 
						+ " info projectiles");
				sender.sendMessage(ChatColor.RED + "/" + command.getName() 
						+ " info projectiles some-projectile-name");
				return true;
			}
		}
		else if (subcommand.equalsIgnoreCase("give")) {
			if (args.length > 1) {
				return handleGiveCommand(sender, args);
			} 
			else {
				sender.sendMessage(ChatColor.RED + "Usage: " 
						+ command.getName() + " give <wand> ");
				sender.sendMessage(ChatColor.RED + "To see the list of wands type: ");
				sender.sendMessage(ChatColor.RED + "/" + command.getName() 
						+ " info wands ");
				return true;
			}
		}
		else if (subcommand.equalsIgnoreCase("reload")) {
			// Only wands and recipes are re-read; the wand material and mana source keep the
			// values set at enable time.
			plugin.reloadWands();
			sender.sendMessage(ChatColor.GREEN + plugin.getName() + " reloaded!");
			return true;
		}
		else if (subcommand.equalsIgnoreCase("disable")) {
			// The isEnabled check makes a repeated disable do nothing, not even send a message.
			// Disabling runs onDisable, which unregisters the plugin's listeners.
			if (plugin.isEnabled()) {
				plugin.getPluginLoader().disablePlugin(plugin);
				sender.sendMessage("Disabled " + plugin.getName());
			}
			return true;
		}
		else {
			return false;
		}
	}

	/**
	 * args[1] is the wand key, as in "give fire". An unknown key gets an error. A valid key from a
	 * non-player sender gives no item and no reply.
	 */
	private boolean handleGiveCommand(CommandSender sender, String[] args) {
		String wandName = args[1];
		ItemStack wandItem = plugin.spawnWand(wandName);
		if (wandItem != null) {
			if (sender instanceof Player) {
				Player player = (Player) sender;
				// firstEmpty returns -1 when no slot is empty, and in that case the item is not
				// added.
				if (player.getInventory().firstEmpty() == -1) {
					sender.sendMessage(ChatColor.RED 
							+ "Your inventory is full...");
				} else {
					player.getInventory().addItem(wandItem);
					sender.sendMessage(ChatColor.GREEN 
							+ "Giving you " + wandName);
				}
			}
		} else {
			sender.sendMessage(ChatColor.RED + "No such wand " 
					+ wandName + " (try /simplewands info wands)");
		}
		
		return true;
	}

	/**
	 * args[1] selects the category. Any other category is reported as not found, and every path
	 * returns true so the server usage text is never shown.
	 */
	private boolean handleInfoCommand(CommandSender sender, String[] args) {
		sender.sendMessage(ChatColor.RED + plugin.getName() + " Information");
		
		
		// Projectiles
		if (args[1].equalsIgnoreCase("projectiles")) {
			// With two args every projectile name is listed; a third arg is treated as a
			// projectile key and that projectile's toString is printed.
			if (args.length < 3) {
				sender.sendMessage(ChatColor.BOLD + "Projectiles:");
				Collection<WandProjectile> projectiles = plugin.getWandService().getProjectiles().values();
				
				for (WandProjectile projectile : projectiles) {
					sender.sendMessage(ChatColor.translateAlternateColorCodes('&', projectile.getName()));
				}
				
				sender.sendMessage(ChatColor.GREEN + "Add a projectile name to the command for more info");
				return true;
			} else {
				String projectileName = args[2];
				WandProjectile projectile = plugin.getWandService().getProjectileByKey(projectileName);
				if (projectile != null) {
					sender.sendMessage(ChatColor.translateAlternateColorCodes('&', projectile.toString()));
				} else {
					sender.sendMessage(ChatColor.RED + "No such projectile " + projectileName);
				}
			}
		// Wands
		} else if (args[1].equalsIgnoreCase("wands")) {
			sender.sendMessage(ChatColor.BOLD + "Wands:");
			Collection<Wand> wands = plugin.getWandService().getWands().values();
			
			for (Wand wand : wands) {
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', wand.toString()));
			}
		} else {
			sender.sendMessage(ChatColor.RED + "Can't find info for " + args[1]);
		}
		
		return true;
	}
}
