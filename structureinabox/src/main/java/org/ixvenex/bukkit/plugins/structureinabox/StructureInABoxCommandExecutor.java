/*
 * Handles the sib command, for players only. Give first checks that the WorldEdit service can load
 * the named schematic, then puts a box item in the inventory. Undo reverts the edit session the
 * placement listener stored for the player and marks it so it cannot be reverted twice. The
 * services are fetched from the plugin on each call.
 */
package org.ixvenex.bukkit.plugins.structureinabox;

import java.io.IOException;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.ixvenex.bukkit.plugins.structureinabox.item.StructureInABoxItem;
import org.ixvenex.bukkit.plugins.structureinabox.session.StructureInABoxSession;
import org.ixvenex.bukkit.plugins.structureinabox.worldedit.SchematicNotFound;
import org.ixvenex.bukkit.plugins.structureinabox.worldedit.SchematicReadError;

/**
 * Handles "sib give <schematic>" and "sib undo". Anything else returns false, so the usage is
 * shown.
 */
public class StructureInABoxCommandExecutor implements CommandExecutor {

	private final StructureInABoxPlugin plugin;

	public StructureInABoxCommandExecutor(StructureInABoxPlugin plugin) {
		this.plugin = plugin;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		// Console and command-block senders get a message and true, so no usage text is printed
		// for them.
		if (!(sender instanceof Player)) {
			sender.sendMessage("This command can only be used by a player.");
			return true;
		}
		Player player = (Player) sender;
		// The argument count is checked first, so "give" with no name or with extra words falls
		// through to false and the usage is shown.
		if (args.length == 2 && args[0].equalsIgnoreCase("give")) {
			give(player, args[1]);
			return true;
		}
		if (args.length == 1 && args[0].equalsIgnoreCase("undo")) {
			undo(player);
			return true;
		}
		return false;
	}

	private void give(Player player, String schematic) {
		try {
			// The lookup only proves the schematic can be loaded; its result is discarded, and
			// every failure, a read error included, is reported as an unknown name.
			plugin.getWorldEditService().getSchematicFile(schematic);
		} catch (SchematicNotFound | SchematicReadError | IOException e) {
			player.sendMessage("There is no schematic named " + schematic + ".");
			return;
		}
		player.getInventory().addItem(new StructureInABoxItem(schematic).toItemStack(plugin.getConfigService()));
		player.sendMessage("You got a structure box for " + schematic + ".");
	}

	private void undo(Player player) {
		StructureInABoxSession session = plugin.getSessionService().getSessionByPlayer(player);
		// The undo flag makes a second undo of the same placement report nothing, as the test
		// expects, instead of reverting again.
		if (session == null || session.isUndo()) {
			player.sendMessage("There is nothing to undo.");
			return;
		}
		plugin.getWorldEditService().undoSession(session.getEditSession());
		// The session is kept after undo and only marked, so it still counts for the cooldown
		// check in the listener.
		session.setUndo();
		player.sendMessage("Undid the placement of " + session.getSibName() + ".");
	}
}
