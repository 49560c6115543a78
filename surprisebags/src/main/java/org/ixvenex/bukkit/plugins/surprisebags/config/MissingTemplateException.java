/*
 * Checked exception whose only state is the message passed to its single constructor.
 */
package org.ixvenex.bukkit.plugins.surprisebags.config;

public class MissingTemplateException extends Exception {

	private static final long serialVersionUID = -2187995932357815074L;

	public MissingTemplateException(String msg) {
		super(msg);
	}
}
