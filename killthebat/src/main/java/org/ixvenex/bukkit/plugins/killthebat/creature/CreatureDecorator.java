/*
 * Lets a type-specific helper add extra behaviour to a newly spawned creature.
 */
package org.ixvenex.bukkit.plugins.killthebat.creature;

public interface CreatureDecorator {
	public void addBehavior();
}
