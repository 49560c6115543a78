/*
 * Turns a configured source name into a ready ManaSource by looking up its enum type
 * case-insensitively, instantiating the mapped class reflectively and calling init with the
 * plugin.
 */
package org.ixvenex.bukkit.plugins.simplewands.mana;

import org.bukkit.plugin.java.JavaPlugin;

public class ManaSourceBuilder {
	private final JavaPlugin plugin;
	
	public ManaSourceBuilder(JavaPlugin plugin) {
		this.plugin = plugin;
	}
	
	/**
	 * Returns null for unknown names or failed instantiation; "XP" and "xp" both yield an
	 * XpManaSource.
	 */
	public ManaSource build(String manaSourceID) {
		ManaSource manaSource = null;
		
		// See if manaSource matches any ManaSourceTypes
		ManaSourceType manaSourceType = ManaSourceType.byName(manaSourceID);
		if (manaSourceType != null) {
			// Create class
			Class<? extends ManaSource> manaSourceClass = manaSourceType.getManaSourceClass();
			try {
				manaSource = manaSourceClass.newInstance();
				manaSource.init(plugin);
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
		
		return manaSource;
	}
}
