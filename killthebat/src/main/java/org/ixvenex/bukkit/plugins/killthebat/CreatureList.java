package org.ixvenex.bukkit.plugins.killthebat;

import java.util.HashMap;
import java.util.Map;

import org.ixvenex.bukkit.plugins.killthebat.creature.CrazyCreature;

/**
 * The live crazy creatures, by the id stored in their "crazy" metadata.
 */
public class CreatureList {

	private final Map<Integer, CrazyCreature> creatures = new HashMap<Integer, CrazyCreature>();
	/**
	 * Ids start at 1 and only grow, so a removed id is not handed out again.
	 */
	private int nextId = 1;

	/**
	 * Gives the creature a new id. Call this before the creature spawns, since spawn stores the id.
	 * 
	 * @param creature
	 */
	public void add(CrazyCreature creature) {
		
		creature.setId(nextId);
		creatures.put(nextId, creature);
		nextId++;
	}

	/**
	 * @param id
	 * @return the creature with this id, or null
	 */
	public CrazyCreature getById(int id) {
		return creatures.get(id);
	}

	/**
	 * Frees the creature with this id. With despawn true its entity is also removed from the world;
	 * pass false for a creature that is already dead.
	 * 
	 * @param id
	 * @param despawn
	 */
	public void remove(int id, boolean despawn) {
		
		// Removing first makes a repeat call return at once, so despawn and freeEntity run once
		// per creature.
		CrazyCreature creature = creatures.remove(id);
		if (creature == null) return;
		
		if (despawn) {
			creature.despawn();
		}
		creature.freeEntity();
	}
}
