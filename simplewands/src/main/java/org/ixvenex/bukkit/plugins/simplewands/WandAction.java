/*
 * Selects a wand's projectile: MAIN on left click, SECONDARY on right click.
 */
package org.ixvenex.bukkit.plugins.simplewands;

public enum WandAction {MAIN, SECONDARY}
