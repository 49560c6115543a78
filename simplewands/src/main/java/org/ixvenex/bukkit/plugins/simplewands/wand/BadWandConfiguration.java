/*
 * Checked exception thrown when a projectile configuration lacks a valid type.
 */
package org.ixvenex.bukkit.plugins.simplewands.wand;

public class BadWandConfiguration extends Exception {

	public BadWandConfiguration() {
		super();
	}
	
	public BadWandConfiguration(String msg) {
		super(msg);
	}
}
