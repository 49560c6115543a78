package org.ixvenex.bukkit.plugins.artillery.structure;

import org.bukkit.Material;

/**
 * Used to spec the artillery components.
 */
public class LaunchPlatformSpec
{

	/**
	 * Arm scanning stops at this many blocks, so a matched size never exceeds it.
	 */
	private int maximumArmLength;
	/**
	 * Matches with any arm shorter than this are rejected.
	 */
	private int minimumArmLength;
	private Material baseBlockType;
	/**
	 * Block type every arm block must be to count toward length.
	 */
	private Material armBlockType;

	public int getMaximumArmLength() {
		return maximumArmLength;
	}
	public void setMaximumArmLength(int maximumArmLength) {
		this.maximumArmLength = maximumArmLength;
	}
	public int getMinimumArmLength() {
		return minimumArmLength;
	}
	public void setMinimumArmLength(int minimumArmLength) {
		this.minimumArmLength = minimumArmLength;
	}
	/**
	 * Gets the underneath or 'center' block identifying base.
	 */
	public Material getBaseBlockType() {
		return baseBlockType;
	}
	/**
	 * Sets the underneath or 'center' block identifying base.
	 */
	public void setBaseBlockType(Material baseBlockType) {
		this.baseBlockType = baseBlockType;
	}
	public Material getArmBlockType() {
		return armBlockType;
	}
	public void setArmBlockType(Material armBlockType) {
		this.armBlockType = armBlockType;
	}

}
