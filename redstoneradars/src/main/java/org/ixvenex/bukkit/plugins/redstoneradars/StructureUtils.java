package org.ixvenex.bukkit.plugins.redstoneradars;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;

/**
 * This is just a helper class that provides static methods for finding blocks.
 *
 */
public class StructureUtils {
	/**
	 * The four horizontal neighbours as x and z offsets; above, below and diagonals are not
	 * searched.
	 */
	private static final int NEIGHBOUR_OFFSETS[][] = {{1,0},{0,1},{-1,0},{0,-1}};

	/**
	 * Searches around the given location for other blocs of a certain type
	 * @param baseBlock the block to search around
	 * @param searchType the Material to search for
	 * @return a list of any Blocks that match the given type, does not include the baseBlock itself
	 */
	public static List<Block> findAllAdjacentBlocksByType(Block baseBlock, Material searchType) {
		// Returns null rather than an empty list when there is no block.
		if(baseBlock == null) return null;
		List<Block> adjacentBlocks = new ArrayList<Block>();
		Block candidate;
		Location loc;
		for(int i = 0; i < NEIGHBOUR_OFFSETS.length; i++) {
			loc = baseBlock.getLocation().add(NEIGHBOUR_OFFSETS[i][0], 0, NEIGHBOUR_OFFSETS[i][1]);
			candidate = loc.getWorld().getBlockAt(loc);
			if(candidate.getType() == searchType) {
				adjacentBlocks.add(candidate);
			}
		}
		return adjacentBlocks;
	}
	
	/**
	 * Searches around the given location for other blocs of a certain type
	 * @param baseBlock the block to search around
	 * @param searchType the Material to search for
	 * @return the first found Block that matches the given type, does not include the baseBlock itself
	 */
	public static Block findFirstAdjacentBlockByType(Block baseBlock, Material searchType) {
		if(baseBlock == null) return null;
		Block foundBlock = null;
		Block candidate;
		Location loc;
		// Search order follows NEIGHBOUR_OFFSETS, so when several neighbours match, the +x side wins.
		for(int i = 0; foundBlock == null && i < NEIGHBOUR_OFFSETS.length; i++) {
			loc = baseBlock.getLocation().add(NEIGHBOUR_OFFSETS[i][0], 0, NEIGHBOUR_OFFSETS[i][1]);
			candidate = loc.getWorld().getBlockAt(loc);
			if(candidate.getType() == searchType) {
				foundBlock = candidate;
			}
		}
		return foundBlock;
	}

	
}
