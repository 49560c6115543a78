/*
 * Checked exception with only the implicit no-argument constructor, so its message stays null.
 */
package org.ixvenex.bukkit.plugins.surprisebags.config;

public class InvalidParameterError extends Exception {

	private static final long serialVersionUID = -4826485952531010348L;
	
}
