/*
 * Holds the settings of one wand projectile, such as damage, range, healing, fire, potion effect
 * and cost. It is built either with defaults from a name and type, or by reading a Bukkit
 * configuration section that must name a known type and whose numeric values are capped by the MAX
 * constants. The setters later change single fields without any caps. toLore renders a short
 * player-facing summary and toString a compact debug line.
 */
package org.ixvenex.bukkit.plugins.simplewands.wand;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class WandProjectile {

	/**
	 * Upper bounds enforced only when reading a configuration section; the setters do not check
	 * them.
	 */
	public static final double MAX_DAMAGE = 1000.0;
	public static final int MAX_AOE = 20;
	public static final double MAX_HEAL = 50.0;
	public static final int MAX_FIRE_SECS = 50;
	public static final int MAX_RANGE = 100;
	public static final int DEFAULT_COST = 1;
	public static final int DEFAULT_RANGE = 20;
	
	private final String name;
	private final WandProjectileType type;
	private double damage;
	private int range;
	private int fire;
	private double heal;
	private boolean lightning;
	private PotionEffect effect;
	private int disenchantment;
	private int mending;
	private int cost;
	private int aoe;
	
	public WandProjectile(String name, WandProjectileType type) {
		this.name = name;
		this.type = type;
		this.damage = 0;
		this.range = DEFAULT_RANGE;
		this.fire = 0;
		this.heal = 0;
		this.lightning = false;
		this.effect = null;
		this.disenchantment = 0;
		this.mending = 0;
		this.cost = DEFAULT_COST;
		this.aoe = 0;
	}
	
	/**
	 * Each key falls back to the current field value, so absent keys keep the defaults. For
	 * example, "range: 250" becomes 100, and a missing range stays 20.
	 */
	public WandProjectile(String name, ConfigurationSection projectile) 
			throws BadWandConfiguration {
		// Defaults are assigned before any read because the getters below use these fields as
		// their fallbacks.
		this.name = name;
		this.damage = 0;
		this.range = DEFAULT_RANGE;
		this.fire = 0;
		this.heal = 0;
		this.lightning = false;
		this.effect = null;
		this.disenchantment = 0;
		this.mending = 0;
		this.cost = DEFAULT_COST;
		this.aoe = 0;
		
		// Lookup type
		String sType = projectile.getString("type");
		if (sType == null) throw new BadWandConfiguration("Missing projectile type");
		// fromName compares names ignoring case and returns null for a name it does not know,
		// which the next line turns into an exception.
		this.type = WandProjectileType.fromName(sType);
		if (this.type == null) throw new BadWandConfiguration("Unknown projectile type");
		
		// Settings
		this.damage = Math.min(projectile.getDouble("damage", this.damage), MAX_DAMAGE);
		this.range = Math.min(projectile.getInt("range", this.range), MAX_RANGE);
		this.fire = Math.min(projectile.getInt("fire", this.fire), MAX_FIRE_SECS);
		this.heal = Math.min(projectile.getDouble("heal", this.heal), MAX_HEAL);
		this.lightning = projectile.getBoolean("lightning", this.lightning);
		// Disenchantment, mending and cost have no cap.
		this.disenchantment = projectile.getInt("disenchantment", this.disenchantment);
		this.mending = projectile.getInt("mending", this.mending);
		ConfigurationSection effect = projectile.getConfigurationSection("effect");
		if (effect != null) {
			// A missing type or duration reads as 0. The amplifier falls back to 1, and
			// PotionEffect takes the duration in ticks.
			int type = effect.getInt("type");
			int duration = effect.getInt("duration");
			int amplifier = effect.getInt("amplifier", 1);
			PotionEffectType effectType = PotionEffectType.getById(type);
			// An unknown effect id leaves the effect null without raising an error.
			if (effectType != null) {
				this.effect = new PotionEffect(PotionEffectType.getById(type),
						duration, amplifier);
			}
		}
		this.cost = projectile.getInt("cost", this.cost);
		// The area of effect is capped at MAX_AOE, so "aoe: 30" becomes 20.
		this.aoe = Math.min(projectile.getInt("aoe", this.aoe), MAX_AOE);
	}

	// Properties
	
	public double getDamage() {
		return damage;
	}

	/**
	 * The setter takes an int although the field is a double, so fractional damage can only come
	 * from configuration.
	 */
	public void setDamage(int damage) {
		this.damage = damage;
	}

	public int getRange() {
		return range;
	}

	public void setRange(int range) {
		this.range = range;
	}

	public int getFire() {
		return fire;
	}

	public void setFire(int fire) {
		this.fire = fire;
	}

	public double getHeal() {
		return heal;
	}

	public void setHeal(int heal) {
		this.heal = heal;
	}

	public boolean isLightning() {
		return lightning;
	}

	public void setLightning(boolean lightning) {
		this.lightning = lightning;
	}
	
	public PotionEffect getEffect() {
		return effect;
	}
	
	public void setEffect(PotionEffect effect) {
		this.effect = effect;
	}

	public int getDisenchantment() {
		return disenchantment;
	}

	public void setDisenchantment(int disenchantment) {
		this.disenchantment = disenchantment;
	}

	public int getMending() {
		return mending;
	}

	public void setMending(int mending) {
		this.mending = mending;
	}

	public int getCost() {
		return cost;
	}

	public void setCost(int cost) {
		this.cost = cost;
	}

	public int getAoe() {
		return aoe;
	}

	public void setAoe(int aoe) {
		this.aoe = aoe;
	}

	public String getName() {
		return this.name;
	}
	
	public WandProjectileType getType() {
		return this.type;
	}
	
	/**
	 * Cost and range always appear; the other entries appear only when positive or set. For
	 * example, cost 1, range 20 and fire 5 give "Cost: 1, Range: 20, Fire: 5". Damage and heal
	 * print as doubles, such as "Damage: 4.0".
	 */
	public String toLore() {
		String lore = "";
		List<String> elements = new ArrayList<String>();
		
		elements.add("Cost: "+this.cost);
		if (this.damage > 0) {
			elements.add("Damage: "+this.damage);
		}
		elements.add("Range: "+this.range);
		if (this.fire > 0) {
			elements.add("Fire: "+this.fire);
		}
		if (this.heal > 0) {
			elements.add("Heals: "+this.heal);
		}
		if (this.lightning) {
			elements.add("Lightning");
		}
		if (this.effect != null) {
			elements.add("Effect: "+this.effect.getType().getName().toLowerCase());
		}
		if (this.disenchantment > 0) {
			elements.add("Disenchantment");
		}
		if (this.mending > 0) {
			elements.add("Mending");
		}
		if (this.aoe > 0) {
			elements.add("AoE: "+aoe);
		}
		// Joining the list avoids a leading or trailing separator whichever entries are present.
		lore = StringUtils.join(elements, ", ");
		
		return lore;
	}
	
	@Override
	public String toString() {
		// The type prints through its display name, and a missing effect shows as "-".
		return String.format("%s %s (d=%s,r=%d,f=%d,h=%s,l=%b,e=%s,di=%d,mnd=%d,c=%d,a=%d)",
				this.name, this.type.toString(), this.damage, this.range,
				this.fire, this.heal, this.lightning, this.effect != null?this.effect.toString():"-",
				this.disenchantment, this.mending, this.cost, this.aoe);
	}
}
