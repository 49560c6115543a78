package org.ixvenex.bukkit.plugins.redstoneradars;

import java.util.Date;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockRedstoneEvent;

/**
 * Listens for redstone events that may activate a radar. 
 * 
 */
public class RedstoneRadarsEventListener implements Listener {

	private RedstoneRadarsPlugin plugin;

	public RedstoneRadarsEventListener(RedstoneRadarsPlugin plugin) {
		this.plugin = plugin;
	}

	/**
	 * Handles event when a BlockRedstoneEvent is detected, keeping only wires, buttons,
	 * levers, pressure plates and daylight detectors that go from unpowered to powered.
	 * @param event
	 */
	@EventHandler
	public void onBlockRedstoneEvent(BlockRedstoneEvent event) {
		Block block = event.getBlock();
		// Only rising edges from no current count; a new current of 1 or 2 is ignored.
		if(block != null && event.getNewCurrent() > 2 && event.getOldCurrent() == 0 && 
				(block.getType() == Material.REDSTONE_WIRE ||
				 block.getType() == Material.STONE_BUTTON ||
				 block.getType() == Material.WOOD_BUTTON ||
				 block.getType() == Material.LEVER ||
				 block.getType() == Material.STONE_PLATE ||
				 block.getType() == Material.WOOD_PLATE || 
				 block.getType() == Material.DAYLIGHT_DETECTOR)) {

			onRedstoneBlockPowered(event, block);
		}
	}

	/**
	 *
	 * @param event the redstone event being processed
	 * @param block the powered redstone block; adjacent radar base blocks are handled
	 */
	private void onRedstoneBlockPowered(BlockRedstoneEvent event, Block block) {
		List<Block> baseBlocks = StructureUtils.findAllAdjacentBlocksByType(block, plugin.getRadarBaseMaterial());
		for(Block baseBlock : baseBlocks) {
			onBaseBlockPoweredByRedstone(event, baseBlock);
		}
	}

	/**
	 * Event handled on the base block of a radar structure (the one that's connected to a
	 * redstone block).
	 * @param event
	 * @param baseBlock
	 */
	private void onBaseBlockPoweredByRedstone(BlockRedstoneEvent event, Block baseBlock) {
		// The cooldown is checked and the log written before validation, so any powered base
		// block, valid radar or not, is rate limited and appears in the find listing.
		if(plugin.isWorldEnabled(baseBlock.getWorld()) && !wasRecentlyPowered(baseBlock.getLocation())) {
			addToLog(baseBlock.getLocation());
			try {
				RedstoneRadar radar = new RedstoneRadar(plugin, baseBlock.getLocation());
				radar.activate(baseBlock);
			} catch (InvalidRadarStructure e) {
				//no need to log -- this is a normal thing most of the time
			}
		}
	}

	private void addToLog(Location loc) {
		long now = new Date().getTime();
		plugin.setActivation(loc, now);
	}

	/**
	 * 
	 * @param loc
	 * @return true if the given location has been used less than a second ago.
	 */
	private boolean wasRecentlyPowered(Location loc) {
		boolean used = false; 
		Long lastActivation = plugin.getLastActivation(loc);
		if(lastActivation != null) {
			long now = new Date().getTime();
			// Repeats for the same location within 1000 ms are dropped, which stops one trigger
			// from firing several times.
			if(now - lastActivation < 1000) {
				used = true;
			}
		}
		return used;
	}


}
