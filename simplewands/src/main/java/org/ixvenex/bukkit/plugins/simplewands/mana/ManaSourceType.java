package org.ixvenex.bukkit.plugins.simplewands.mana;

/**
 * List of {@link ManaSource} mappings.
 */
public enum ManaSourceType {
	/**
	 * The lookup key is the lowercase string, not the constant name, so this spelling of the
	 * constant never matters to config values.
	 */
	SCOREBORAD("scoreboard", ScoreboardManaSource.class),
	XP("xp", XpManaSource.class),
	FOOD("food", FoodManaSource.class),
	ITEM("item", ItemManaSource.class);
	
	private String name;
	private Class<? extends ManaSource> clazz;
	
	/**
	 * Mapping of name to class for ManaSource.
	 * @param name Name of type mapped to class
	 * @param clazz Class for ManaSource
	 */
	private ManaSourceType(String name, Class<? extends ManaSource> clazz) {
		this.name = name;
		this.clazz = clazz;
	}
	
	/**
	 * Get the class implementing this mana source.
	 * @return Class of the ManaSource
	 */
	public Class<? extends ManaSource> getManaSourceClass() {
		return clazz;
	}
	
	public String getName() {
		return name;
	}
	
	/**
	 * Case-insensitive match on the config name; returns null for an unknown or null name, since
	 * equalsIgnoreCase(null) is false.
	 */
	public static ManaSourceType byName(String name) {
		for (ManaSourceType type : ManaSourceType.values()) {
			if (type.name.equalsIgnoreCase(name)) {
				return type;
			}
		}
		return null;
	}
}
