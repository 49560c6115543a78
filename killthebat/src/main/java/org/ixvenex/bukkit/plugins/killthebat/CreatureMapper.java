package org.ixvenex.bukkit.plugins.killthebat;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.EntityType;

/**
 * Maps the creature names used in the config (the section names of a profile) to entity types.
 */
public class CreatureMapper {

	private final Map<String, EntityType> creatureTypes = new HashMap<String, EntityType>();

	public CreatureMapper() {
		
		// The projectile handler looks names up with EntityType.getName(), so a key must equal
		// that name for a type to spawn that way.
		creatureTypes.put("Bat", EntityType.BAT);
		creatureTypes.put("Zombie", EntityType.ZOMBIE);
		creatureTypes.put("Skeleton", EntityType.SKELETON);
		creatureTypes.put("Creeper", EntityType.CREEPER);
		creatureTypes.put("EntityHorse", EntityType.HORSE);
		creatureTypes.put("Wolf", EntityType.WOLF);
	}

	/**
	 * @param creatureName
	 * @return the type of this creature name, or null for a name that is not supported
	 */
	public EntityType getEntityTypeByCreatureName(String creatureName) {
		return creatureTypes.get(creatureName);
	}

	/**
	 * @param type
	 * @return the creature name (config section name) of this type, or null
	 */
	public String getCreatureNameByEntityType(EntityType type) {
		
		// Each type appears once, so the name found is unique; a null type finds nothing.
		for (Map.Entry<String, EntityType> entry : creatureTypes.entrySet()) {
			if (entry.getValue() == type) return entry.getKey();
		}
		return null;
	}
}
