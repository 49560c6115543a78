package org.ixvenex.bukkit.plugins.redstoneradars;

/**
 * This exception is thrown when the structure of a given block doesn't match
 * the criteria for a radar.
 * 
 */
public class InvalidRadarStructure extends Exception {
	/**
	 * Serialization id for the checked exception; it carries no message, so callers only learn
	 * that validation failed.
	 */
	private static final long serialVersionUID = 529666143688666353L;
}
