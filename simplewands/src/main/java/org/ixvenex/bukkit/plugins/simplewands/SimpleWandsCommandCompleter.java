/*
 * Tab completion for the simplewands command: after "give", it offers registered wand keys that
 * start with the second argument, ignoring case. Every other input gets an empty list.
 */
package org.ixvenex.bukkit.plugins.simplewands;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.ixvenex.bukkit.plugins.simplewands.wand.Wand;

public class SimpleWandsCommandCompleter implements TabCompleter{

    private final SimpleWands plugin;

    public SimpleWandsCommandCompleter(SimpleWands plugin) {

        this.plugin = plugin;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {

        List<String> wandStringList = new ArrayList<String>();


        // For "/simplewands give Fi", args are ["give", "Fi"], which matches a key "fire". An
        // empty second argument matches every key.
        if (args.length > 1 && args[0].equalsIgnoreCase("give")) {
            Map<String, Wand> wands = plugin.getWandService().getWands();

            Set<String> wandsNames = wands.keySet();

            String prefix = args[1];

            for( String wandName: wandsNames) {

                if (wandName.toLowerCase().startsWith(prefix.toLowerCase()))
                    wandStringList.add(wandName);
            }


        }

        return wandStringList;
    }
}
