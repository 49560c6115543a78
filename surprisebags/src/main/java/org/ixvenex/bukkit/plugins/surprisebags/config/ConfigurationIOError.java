/*
 * Checked exception that carries only a message, so every place that throws it must supply one.
 */
package org.ixvenex.bukkit.plugins.surprisebags.config;

public class ConfigurationIOError extends Exception {
	private static final long serialVersionUID = -6999198821961890944L;

	public ConfigurationIOError(String msg) {
		super(msg);
	}
}
