/*
 * Reacts to every block placement, but ordinary blocks yield no schematic id under the configured
 * lore identifier and are left alone. For a box, the player's last session is checked against the
 * cooldown. Then the WorldEdit service resolves the schematic file and pastes it at the placed
 * block's location within the configured block limit. The returned edit session becomes the
 * player's new session, which later serves undo and the cooldown. Each refusal or failure sends a
 * message and cancels the event, so the box block itself is not placed.
 */
package org.ixvenex.bukkit.plugins.structureinabox;

import java.io.File;
import java.io.IOException;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockPlaceEvent;
import org.ixvenex.bukkit.plugins.structureinabox.item.StructureInABoxItem;
import org.ixvenex.bukkit.plugins.structureinabox.session.StructureInABoxSession;
import org.ixvenex.bukkit.plugins.structureinabox.worldedit.RestrictionsFail;
import org.ixvenex.bukkit.plugins.structureinabox.worldedit.SchematicNotFound;
import org.ixvenex.bukkit.plugins.structureinabox.worldedit.SchematicReadError;
import org.ixvenex.bukkit.plugins.structureinabox.worldedit.SchematicTooBig;
import org.ixvenex.bukkit.plugins.structureinabox.worldedit.WorldEditService;

import com.sk89q.worldedit.EditSession;

/**
 * Pastes the schematic of a placed structure box at the placed block and records the placement
 * as the player's session. A refused or failed placement is told to the player and cancelled.
 */
public class StructureInABoxEventListener implements Listener {

	private final StructureInABoxPlugin plugin;

	public StructureInABoxEventListener(StructureInABoxPlugin plugin) {
		this.plugin = plugin;
	}

	/**
	 * Placements already cancelled by another listener are skipped, so no paste runs for them.
	 */
	@EventHandler(ignoreCancelled = true)
	public void onBlockPlace(BlockPlaceEvent event) {
		ConfigurationService config = plugin.getConfigService();
		String schematic = new StructureInABoxItem(event.getItemInHand(), config.getLoreIdentifier()).getSchematicId();
		if (schematic == null) {
			return;
		}
		Player player = event.getPlayer();
		StructureInABoxSession session = plugin.getSessionService().getSessionByPlayer(player);
		// A player with no recorded session has no cooldown to wait out.
		if (session != null && !session.hasTimePassed(config.getCooldown())) {
			refuse(event, "Wait a moment before placing another structure.");
			return;
		}
		Block block = event.getBlockPlaced();
		WorldEditService worldEditService = plugin.getWorldEditService();
		try {
			File file = worldEditService.getSchematicFile(schematic);
			EditSession editSession = worldEditService.placeSchematic(player, block.getLocation(), file,
					config.getMaxBlocks());
			// The session is recorded only after the paste returns; a refused or failed paste
			// never reaches addSession, so the previous session stays as it was.
			session = new StructureInABoxSession(schematic);
			session.setEditSession(editSession);
			session.setChestBlock(block);
			plugin.getSessionService().addSession(player, session);
		} catch (RestrictionsFail e) {
			refuse(event, "The structure cannot be placed here: " + e.getReason() + ".");
		} catch (SchematicNotFound e) {
			refuse(event, "There is no schematic named " + schematic + ".");
		} catch (SchematicTooBig e) {
			refuse(event, "The structure " + schematic + " is too big.");
		} catch (SchematicReadError e) {
			refuse(event, "The schematic " + schematic + " could not be read.");
		} catch (IOException e) {
			refuse(event, "The schematic " + schematic + " could not be read: " + e.getMessage());
		}
	}

	private static void refuse(BlockPlaceEvent event, String message) {
		event.getPlayer().sendMessage(message);
		event.setCancelled(true);
	}
}
