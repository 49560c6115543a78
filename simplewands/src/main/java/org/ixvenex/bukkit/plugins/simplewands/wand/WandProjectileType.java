package org.ixvenex.bukkit.plugins.simplewands.wand;

import org.bukkit.entity.Egg;
import org.bukkit.entity.EnderPearl;
import org.bukkit.entity.Fireball;
import org.bukkit.entity.Projectile;
import org.bukkit.entity.SmallFireball;
import org.bukkit.entity.Snowball;

/**
 * Lists five projectile kinds a wand can fire, each pairing a configuration name, a numeric id and
 * a Bukkit Projectile class. fromName maps configuration text to a constant, and toString returns
 * the display name.
 */
public enum WandProjectileType {

	PEARL("Pearl",1, EnderPearl.class),
	SNOWBALL("SnowBall",2, Snowball.class),
	EGG("Egg",3, Egg.class),
	FIREBALL("Fireball",4, Fireball.class),
	SMALL_FIREBALL("Smallfireball",5, SmallFireball.class);
	
	private String name;
	private int id;
	Class<? extends Projectile> projectileClass;
	
	private WandProjectileType(String name, int id, Class<? extends Projectile> projectileClass) {
		this.name = name;
		this.id = id;
		this.projectileClass = projectileClass;
	}

	/**
	 * Scans every constant in declaration order and returns the first whose name matches ignoring
	 * case, or null for a null or unmatched name. For example, "fireball" finds FIREBALL, but
	 * "small_fireball" finds nothing because the stored name is "Smallfireball".
	 */
	public static WandProjectileType fromName(String name) {
		WandProjectileType res = null;
		if (name == null) return res;
		for (WandProjectileType type : WandProjectileType.values()) {
			if (type.name.equalsIgnoreCase(name)) {
				res = type;
				break;
			}
		}
		return res;
	}
	
	public String getName() {
		return name;
	}

	public int getId() {
		return id;
	}
	
	public Class<? extends Projectile> getProjectileClass() {
		return projectileClass;
	}
	
	@Override
	public String toString() {
		return this.name;
	}
}
