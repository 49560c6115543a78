package org.ixvenex.bukkit.plugins.artillery.structure;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.ixvenex.bukkit.plugins.artillery.Direction;

/**
 * Should handle rule tests for critical base and arms,
 * basic level of platform acceptance though user could
 * certainly construct abnormal artillery.
 */
public class PlatformBelowPlayerRule implements MatchingRule {

	private final Location playerLocation;
	private final LaunchPlatformSpec launchPlatformSpec;
	private int matchedSize;

	public PlatformBelowPlayerRule(LaunchPlatformSpec launchPlatformSpec,
			Location playerLocation) {
		this.playerLocation = playerLocation;
		this.launchPlatformSpec = launchPlatformSpec;
	}

	public boolean test() {
		boolean matched = false;
		// Location.add mutates in place, so this shifts the caller's playerLocation down one block
		// as well.
		Location blockBelowLoc = playerLocation.add(0,-1,0);
		Block blockBelow = blockBelowLoc.getBlock();
		if (blockBelow.getType() == launchPlatformSpec.getBaseBlockType()) {
			// Start at max int value so lesser value will be found.
			matchedSize = Integer.MAX_VALUE;
			// Test each direction; the shortest arm sets the matched size.
			for (Direction direction : Direction.ALL_DIRECTIONS) {
				int armSize = getArmSize(
						launchPlatformSpec.getArmBlockType(), blockBelowLoc, direction);
				matchedSize = Math.min(matchedSize, armSize);
			}

			// Size is only meaningful after test found the base block; otherwise it keeps its
			// previous value.
			if (matchedSize >= launchPlatformSpec.getMinimumArmLength()) {
					matched = true;
			}
		}

		return matched;
	}

	public int getMatchedSize() {
		return matchedSize;
	}

	/**
	 * Counts consecutive arm blocks outward from the base, starting at the adjacent block; result
	 * ranges from zero to the maximum arm length.
	 */
	private int getArmSize(Material armMaterial, Location baseBlock, Direction direction)
	{
		Location loc = new Location(baseBlock.getWorld(),
				baseBlock.getX() + direction.getX(), baseBlock.getY(),
				baseBlock.getZ() + direction.getZ());
		int i=0;
		boolean foundNonArmBlock = false;
		while (!foundNonArmBlock && i < launchPlatformSpec.getMaximumArmLength()) {
			if (loc.getBlock().getType() != armMaterial) {
				foundNonArmBlock = true;
			}
			else {
				// Add to next location
				loc = loc.add(direction.getX(), 0, direction.getZ());
				++i;
			}
		}

		return i;
	}
}
