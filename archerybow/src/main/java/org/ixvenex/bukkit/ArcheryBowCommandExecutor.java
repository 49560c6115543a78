/*
 * Handles the archerybow command by giving the calling player a bow marked the way the hit
 * listener expects. The bow gets the exact display name Archery Bow and a lore whose first line
 * starts with a point total.
 */
package org.ixvenex.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ArcheryBowCommandExecutor implements CommandExecutor {
    private ArcheryBow plugin;
    
    public ArcheryBowCommandExecutor(ArcheryBow plugin) {
    	this.plugin = plugin;
    }
 
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if(command.getName().equalsIgnoreCase("archerybow")) {
        	// Console and other non-player senders only get a message. Returning true keeps the
        	// server from printing the usage text.
        	if(!(sender instanceof Player)) {
        		sender.sendMessage("This command can only be used by a player.");
        		return true;
        	}
        	Player player = (Player)sender;
        	ItemStack bow = new ItemStack(Material.BOW);
            ItemMeta bowMeta = bow.getItemMeta();
            bowMeta.setDisplayName("Archery Bow");
            
            List<String> lore = new ArrayList<String>();
            // The listener parses the first space-separated token of this line as an int and
            // rewrites it, so the line must start with a number.
            lore.add("0 points");
            bowMeta.setLore(lore);
            
            bow.setItemMeta(bowMeta);
            player.getInventory().addItem(bow);
        	sender.sendMessage("You got a new Archery Bow. Good luck!");
            return true;
        } 
        // False makes the server show the command's usage text.
        return false;
    }
}
