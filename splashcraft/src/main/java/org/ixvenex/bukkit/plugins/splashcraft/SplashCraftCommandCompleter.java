/*
 * Tab completion for "/splashcraft give". The second argument completes loaded potion types and
 * the third completes online player names, both by a case-insensitive prefix match, so "ic" offers
 * "Icy" in its original case. Any other argument position or subcommand gets an empty list.
 */
package org.ixvenex.bukkit.plugins.splashcraft;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;
import org.ixvenex.bukkit.plugins.splashcraft.potion.Potion;

public class SplashCraftCommandCompleter implements TabCompleter {
  private final SplashCraft plugin;

  public SplashCraftCommandCompleter(SplashCraft plugin) {
    this.plugin = plugin;
  }

  @Override
  public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
    List<String> optionsStringList = new ArrayList<>();

    if (args.length == 2 && args[0].equalsIgnoreCase("give")) {
      List<Potion> potionList = plugin.getPotionService().getPotionList();
      String prefix = args[1];
      for (Potion potion : potionList) {
        if (potion.getType().toLowerCase().startsWith(prefix.toLowerCase())) {
          optionsStringList.add(potion.getType());
        }
      }
      return optionsStringList;
    } else if (args.length == 3 && args[0].equalsIgnoreCase("give")) {
      String prefix = args[2];
      Player[] onlinePlayers = plugin.getServer().getOnlinePlayers();
      for (int i = 0; i < onlinePlayers.length; i++) {
        Player player = onlinePlayers[i];
        if (player.getName().toLowerCase().startsWith(prefix.toLowerCase())) {
          optionsStringList.add(player.getName());
        }
      }
      return optionsStringList;
    } else {
      return optionsStringList;
    }
  }
}
