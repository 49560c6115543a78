/*
 * Handles the "/splashcraft" subcommands version, recipes, give, stats, custom, disable and
 * reload. "give" resolves a target player, finds the potion by type ignoring case and adds one
 * copy of its item stack, or prints usage and every loaded type. Returning false, which Bukkit
 * answers with the command's usage text, happens only when there are no arguments or when no
 * branch accepts the first argument.
 */
package org.ixvenex.bukkit.plugins.splashcraft;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.meta.PotionMeta;
import org.ixvenex.bukkit.plugins.splashcraft.potion.Potion;

public class SplashCraftCommandExecutor implements CommandExecutor {
    private final SplashCraft plugin;

    public SplashCraftCommandExecutor(SplashCraft plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (command.getName().equalsIgnoreCase("splashcraft") && args.length > 0) {
            if (args[0].equalsIgnoreCase("version")) {
                sender.sendMessage(ChatColor.GREEN + "SplashCraft Version " + plugin.getDescription().getVersion());
                return true;
            } else if (args[0].equalsIgnoreCase("recipes")) {
                sender.sendMessage(ChatColor.GREEN + "Using " + plugin.getRecipesLoaded() + " recipes.");
                return true;
            } else if (args[0].equalsIgnoreCase("give")) {
                Player player = null;
                List<Potion> potionList = plugin.getPotionService().getPotionList();

                if( args.length > 1 ) {
                    // A named player must be online; otherwise player stays null and the usage
                    // message is sent.
                    if( args.length > 2 ) {
                        String playerName = args[2];
                        Player targetPlayer = plugin.getServer().getPlayer(playerName);

                        if( targetPlayer != null && targetPlayer.isOnline() ) {
                            player = targetPlayer;
                        }
                    } else {
                        // With no player argument the sender must be a player; a console sender
                        // gets the usage message.
                        player = sender instanceof Player ? (Player) sender : null;
                    }

                    if( player != null ) {
                        // Type matching ignores case, so "icy" finds "Icy".
                        Potion potion = plugin.getPotionService().getPotionByType(args[1]);
                        if (potion != null) {
                            PlayerInventory inventory = player.getInventory();
                            // firstEmpty returns -1 when no slot is empty, so the give requires a
                            // free slot.
                            if(inventory.firstEmpty() == -1 ) {
                                sender.sendMessage(ChatColor.RED + "The inventory of " + player.getName() + " is full...");
                            } else {
                                player.getInventory().addItem(potion.getItemStack());
                                sender.sendMessage(ChatColor.GREEN + "Giving " + player.getName() + " a "
                                        + potion.getType() + " splash potion");
                            }

                            // Returns true even when the inventory was full, so Bukkit's usage
                            // text is not shown on top of that message.
                            return true;
                        }
                    }
                }

                // Reached when the potion argument is missing, the target cannot be resolved or
                // the type is unknown; it then lists all loaded types, for example "Icy, Sticky".
                sender.sendMessage(ChatColor.RED + "Usage: /splashcraft give <potion> [player]");
                List<String> potionStringList = new ArrayList<String>();
                for (Potion potion : potionList) {
                    potionStringList.add(potion.getType());
                }
                sender.sendMessage(StringUtils.join(potionStringList, ", "));
                return true;
            } else if (args[0].equalsIgnoreCase("stats")) {
                List<Potion> potionList = plugin.getPotionService().getPotionList();
                for(Potion potion : potionList) {
                    sender.sendMessage(ChatColor.AQUA + "Stat info for potion " + potion.getType());
                    sender.sendMessage(potion.getStatInfo());
                }
                return true;
            } else if (args.length > 1 && args[0].equalsIgnoreCase("custom") && sender instanceof Player) {
                ItemStack potItemStack = new ItemStack(Material.POTION);
                // The second argument is read as the numeric data value of a vanilla potion, which
                // is then made a splash potion on the stack.
                org.bukkit.potion.Potion pot = new org.bukkit.potion.Potion(Integer.parseInt(args[1]));
                pot.splash().apply(potItemStack);
                PotionMeta meta = (PotionMeta) potItemStack.getItemMeta();
                potItemStack.setItemMeta(meta);
                Player player = (Player) sender;
                player.getInventory().addItem(potItemStack);
                return true;
            } else if (args[0].equalsIgnoreCase("disable")) {
                if(plugin.isEnabled()) {
                    // The confirmation is sent only if the plugin was enabled; either way the
                    // command counts as handled.
                    plugin.getPluginLoader().disablePlugin(plugin);
                    sender.sendMessage(ChatColor.GREEN + "Disabled " + plugin.getName());
                }
                return true;
            } else if (args[0].equalsIgnoreCase("reload")) {
                // The config is reloaded first so that reloadPotions rebuilds from the new file;
                // swapping the two calls would rebuild from the old settings.
                plugin.reloadConfig();
                plugin.reloadPotions();

                sender.sendMessage(ChatColor.GREEN + "Reloaded " + plugin.getName());
                return true;
            }
        }
        return false;
    }
}
