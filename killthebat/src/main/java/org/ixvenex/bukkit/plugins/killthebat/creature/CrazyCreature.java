/*
 * Spawns a living entity of a configured type and turns it into a "crazy" creature driven by its
 * configuration section. spawn creates the entity, stores it in the creature field and then runs
 * the setup steps in a fixed order: metadata, name, baby and creeper options, horse or wolf
 * decorators, effects, health, equipment and finally timed skills. setId and setCycle must be
 * called before spawn, because the metadata and the health bonus read id and cycle only at that
 * moment. freeEntity cancels every registered skill and drops the entity reference, while the
 * remaining getters read values from the configuration section.
 */
package org.ixvenex.bukkit.plugins.killthebat.creature;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Ageable;
import org.bukkit.entity.Creature;
import org.bukkit.entity.Creeper;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Horse;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Wolf;
import org.bukkit.entity.Zombie;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.ixvenex.bukkit.plugins.killthebat.KillTheBat;
import org.ixvenex.bukkit.plugins.killthebat.creature.skill.CreatureSkill;
import org.ixvenex.bukkit.plugins.killthebat.creature.skill.LongshotSkill;
import org.ixvenex.bukkit.plugins.killthebat.creature.skill.PounceSkill;
import org.ixvenex.bukkit.plugins.killthebat.creature.skill.PushSkill;
import org.ixvenex.bukkit.plugins.killthebat.creature.skill.SpawnSkill;
import org.ixvenex.bukkit.plugins.killthebat.creature.skill.SplashSkill;

public class CrazyCreature {

	/**
	 * Applied to the default speed buff and used as the fallback amplifier for the configured
	 * extra effect.
	 */
	private static final int BUFF_AMPLIFIER = 2;
	/**
	 * Duration of the speed buff and fallback duration of the configured extra effect.
	 */
	private static final int BUFF_TIME_TICKS = 6000;
	private static final double DEFAULT_CREATURE_HEALTH = 6.0;
	/**
	 * Extra health granted for each cycle past the first.
	 */
	private static final double CYCLE_HEALTH_INCR = 5.0;
	/**
	 * Stays 0 unless setId runs before spawn, and only the value at spawn time is stored in the
	 * "crazy" metadata.
	 */
	private int id = 0;
	protected final KillTheBat plugin;
	protected final EntityType type;
	protected final ConfigurationSection creatureConfig;
	/**
	 * Starts at 1 so a creature that never gets setCycle receives no health bonus.
	 */
	private int cycle = 1;
	/**
	 * Null until spawn runs and null again after freeEntity.
	 */
	protected LivingEntity creature = null;
	/**
	 * Filled by addSkills so freeEntity can cancel every timer started for this creature.
	 */
	protected List<CreatureSkill> skills = new ArrayList<CreatureSkill>();
	

	public CrazyCreature(KillTheBat plugin, EntityType type, ConfigurationSection creatureConfig) {
		this.plugin = plugin;
		this.type = type;
		this.creatureConfig = creatureConfig;
	}

	
	public LivingEntity getLivingEntity() {
		return creature;
	}
	
	public void setCycle(int cycle) {
		this.cycle = cycle;
	}

	@SuppressWarnings("deprecation")
	public void spawn(Location loc, Player copyFrom) {

		// Keeps only the coordinates of loc and replaces its yaw and pitch with fixed values.
		Location mobLoc = new Location(loc.getWorld(), loc.getX(), loc.getY(), loc.getZ(), 1, 1);

		// The cast assumes the configured type spawns a living entity, so a non-living type fails
		// here with a ClassCastException.
		creature = (LivingEntity) loc.getWorld().spawn(mobLoc, type.getEntityClass());

		// remove the creature when far away only if despawn is enabled in the config
		creature.setRemoveWhenFarAway(plugin.getConfig().getBoolean("despawn", false));
		
		// certifyCrazy
		certifyCrazy();

		// set creature name
		nameCreature();

		// if baby = true
		Boolean isBaby = creatureConfig.getBoolean("baby", false);
		// The rider and decorator steps below run after the name and metadata are set.
		if (isBaby) {
			setBaby();	
		}
		
		// if supercharged is true
		if ((creature instanceof Creeper)) {
			// Only checked for creepers, so the key has no effect on other types.
			Boolean isSupercharged = creatureConfig.getBoolean("supercharged", false);
			if (isSupercharged) {
				((Creeper) creature).setPowered(true);
			}
		}

		// set horse characteristics
		if ((creature instanceof Horse)) {
			// A horse may spawn and mount its own rider here, before this creature's health and
			// equipment are set.
			new HorseDecorator(plugin, creature, creatureConfig).addBehavior();
		}
	
		if (creature instanceof Wolf) {
			new WolfDecorator(creature, creatureConfig).addBehavior();
		}
		
		// if copyFrom is not null then the minions assume the same buffs as the player
		if (copyFrom != null) {
			// A minion copies the player's active effects instead of receiving the default speed
			// buff.
			copyFromPlayer(copyFrom);
		} else {
			buffCreature();
		}
		
		// set health of creature
		setHealth();

		// play flame particle
		mobLoc.getWorld().playEffect(loc, Effect.MOBSPAWNER_FLAMES, 0);

		// gear the creature up  
		setEquipment(copyFrom);

		// add skills		
		addSkills();
		
	}

	
	/**
	 * Each skill is enabled only when its key has a non-default value: splash needs a nonzero
	 * type, push a nonzero distance, pounce a positive interval, spawn a spawnable creature name
	 * and longshot both an effect section and a positive interval. Each skill is added to the list
	 * before init so freeEntity can cancel it later.
	 */
	private void addSkills() {
		
		// add splash skill if enabled
		ConfigurationSection splashConfig = creatureConfig.getConfigurationSection("splash");
		if (splashConfig != null) {
			int effectId = splashConfig.getInt("type", 0);
			if (effectId != 0) {	
				int level = splashConfig.getInt("level", 1);
				int timerSeconds = splashConfig.getInt("every", 10);
				SplashSkill splashSkill = new SplashSkill(this, effectId, level, timerSeconds);
				skills.add(splashSkill);
				splashSkill.init();
			}
		}
       
		// add push skill if enabled
		ConfigurationSection pushConfig = creatureConfig.getConfigurationSection("push");
		if (pushConfig != null) {
			int distance = pushConfig.getInt("distance", 0);
			if (distance != 0) {
				double damage = pushConfig.getDouble("damage", 1.0);
				int timerSeconds = pushConfig.getInt("every", 10);
				PushSkill pushSkill = new PushSkill(this, distance, damage, timerSeconds);
				skills.add(pushSkill);
				pushSkill.init();
			}
		}

		// add pounce skill if enabled
		ConfigurationSection pounceConfig = creatureConfig.getConfigurationSection("pounce");
		if (pounceConfig != null) {
			int timerSeconds = pounceConfig.getInt("every", 0);
			if (timerSeconds > 0) {
				PounceSkill pounceSkill = new PounceSkill(this, timerSeconds);
				skills.add(pounceSkill);
				pounceSkill.init();
			}
		}

		// add spawn skill if enabled
		ConfigurationSection spawnConfig = creatureConfig.getConfigurationSection("spawn");
		if (spawnConfig != null) {
			String creatureName = spawnConfig.getString("type");
			// The name must both be present and pass the plugin's spawnability check before it is
			// turned into an entity type.
			if ((creatureName != null) && plugin.isSpawnable(creatureName, false)) {
				EntityType entityType = plugin.getCreatureMapper().getEntityTypeByCreatureName(creatureName);
				int timeToLive = spawnConfig.getInt("timetolive", 10);
				int timerSeconds = spawnConfig.getInt("every", 20);
				String profile = spawnConfig.getString("profile");
				SpawnSkill spawnSkill = new SpawnSkill(plugin, this, entityType, timeToLive, timerSeconds, profile);
				skills.add(spawnSkill);
				spawnSkill.init();
			}
		}
	
		// add longshot skill if enabled
		ConfigurationSection longshotConfig = creatureConfig.getConfigurationSection("longshot");
		if (longshotConfig != null) {
			int timerSeconds = longshotConfig.getInt("every", 0);
			ConfigurationSection longshotEffect = longshotConfig.getConfigurationSection("effect"); 
			if ((longshotEffect != null) && (timerSeconds > 0)) {
				LongshotSkill longshotSkill = new LongshotSkill(plugin, this, longshotEffect, timerSeconds);
				skills.add(longshotSkill);
				longshotSkill.init();
			}
		}
		
	}

	
	/**
	 * A minion with a non-null copyFrom takes each non-null armour piece and the held item from
	 * that player. Otherwise all five slots are set from the "equipment" section.
	 */
	@SuppressWarnings("deprecation")
	private void setEquipment(Player copyFrom) {

		EntityEquipment creatureEquipment = null;

		// if crazy minion
		if (copyFrom != null) {
			creatureEquipment = creature.getEquipment();
		
			ItemStack boots = copyFrom.getEquipment().getBoots();
			if (boots != null) {
				creatureEquipment.setBoots(boots);
			}
				
			ItemStack leggings = copyFrom.getEquipment().getLeggings();
			if (leggings != null) {
				creatureEquipment.setLeggings(leggings);
			}
				
			ItemStack chestplate = copyFrom.getEquipment().getChestplate();
			if (chestplate != null) {
				creatureEquipment.setChestplate(chestplate);
			}

			ItemStack helmet = copyFrom.getEquipment().getHelmet();
			if (helmet != null) {
				creatureEquipment.setHelmet(helmet);
			}
								
			ItemStack wep = copyFrom.getEquipment().getItemInHand();
			if (wep != null) {
				creatureEquipment.setItemInHand(wep);
			}
		
		} else {
		
			// When the section is absent the entity keeps its default gear and its drop chances
			// stay untouched.
			ConfigurationSection equipment = creatureConfig.getConfigurationSection("equipment");
			if (equipment != null) {
			
				creatureEquipment = creature.getEquipment();
			
				ItemStack boots = equipment.getItemStack("boots");
				creatureEquipment.setBoots(boots);
			
				ItemStack leggings = equipment.getItemStack("leggings");
				creatureEquipment.setLeggings(leggings);
			
				ItemStack chestplate = equipment.getItemStack("chestplate");
				creatureEquipment.setChestplate(chestplate);
			
				ItemStack helmet = equipment.getItemStack("helmet");
				creatureEquipment.setHelmet(helmet);
			
				ItemStack wep = equipment.getItemStack("weapon");
				creatureEquipment.setItemInHand(wep);
			}
		}
		
		// Skipped only when no equipment was assigned, so equipped creatures never drop their
		// gear.
		if (creatureEquipment != null) {
			creatureEquipment.setBootsDropChance(0);
			creatureEquipment.setChestplateDropChance(0);
			creatureEquipment.setHelmetDropChance(0);
			creatureEquipment.setLeggingsDropChance(0);
			creatureEquipment.setItemInHandDropChance(0);
		}
			

	}
	
	/**
	 * A missing "bathealth" key reads as 0 and falls back to "health" or 6.0. With no health keys
	 * and cycle 3 the result is 6.0 + (3 - 1) * 5.0 = 16.0, which becomes both the maximum and the
	 * current health.
	 */
	private void setHealth() {

		double health = creatureConfig.getDouble("bathealth");
		if (health == 0) {
			health = creatureConfig.getDouble("health", DEFAULT_CREATURE_HEALTH);
		}
		
		health += (cycle - 1) * CYCLE_HEALTH_INCR;
		creature.setMaxHealth(health);
		creature.setHealth(health);
	}
	
	/**
	 * Always adds speed, then one extra effect chosen by numeric id when "effect.type" is nonzero.
	 */
	private void buffCreature() {
	
		// speed effect
		creature.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, BUFF_TIME_TICKS, BUFF_AMPLIFIER));
		
		// additional effect specified by user
		ConfigurationSection additionalEffectConfig = creatureConfig.getConfigurationSection("effect");
		if (additionalEffectConfig != null) {
			int effectId = additionalEffectConfig.getInt("type");
			if (effectId != 0) {
			
				// An id that maps to no effect type returns null and the extra effect is skipped.
				PotionEffectType potionEffectType = PotionEffectType.getById(effectId);
				if (potionEffectType != null) {
					int duration = additionalEffectConfig.getInt("duration", BUFF_TIME_TICKS);
					int amplifier = additionalEffectConfig.getInt("amplifier", BUFF_AMPLIFIER);
					creature.addPotionEffect(new PotionEffect(potionEffectType, duration, amplifier));
				}
				
			}
		
		}
	}
	
	/**
	 * Adds every active potion effect of the player to the creature, including each effect's
	 * remaining duration and amplifier.
	 */
	private void copyFromPlayer(Player copyFrom) {
		Collection<PotionEffect> potionEffects = copyFrom.getActivePotionEffects();
		Iterator<PotionEffect> potionEffectsIt = potionEffects.iterator();
		while (potionEffectsIt.hasNext()) {
			creature.addPotionEffect(potionEffectsIt.next());
		}
	}
	
	/**
	 * Ageable is tested first, and zombies get their own branch. Any other type ignores the "baby"
	 * flag.
	 */
	private void setBaby() {

		// set baby characteristic if true
		if (creature instanceof Ageable) {
			((Ageable) creature).setBaby();
		} else if (creature instanceof Zombie) {
			((Zombie) creature).setBaby(true);
		}
		
	}
	
	private void nameCreature() {

		// set creature name
		String name = getName();	
		// Turns '&' colour codes in the configured name into chat colours.
		creature.setCustomName(ChatColor.translateAlternateColorCodes('&', name));
		creature.setCustomNameVisible(true);
	}
	
	/**
	 * The values are captured at spawn time, so later calls to setId or setCycle do not update
	 * this metadata.
	 */
	private void certifyCrazy() {
		// certify that this creature is 'crazy'
		creature.setMetadata("crazy", new FixedMetadataValue(plugin, id));
		creature.setMetadata("cycle", new FixedMetadataValue(plugin, cycle));
	}
	
	public KillTheBat getPlugin() {
		return plugin;
	}
	
	/**
	 * Needs a live creature reference, so call it before freeEntity.
	 */
	public void despawn() {
		creature.remove();
	}
	
	/**
	 * After this call getLivingEntity returns null, but the entity itself stays in the world.
	 */
	public void freeEntity() {
		for (CreatureSkill skill : skills) {
			skill.cancel();
		}
		creature = null;
	}

	public void setId(int id) {
		this.id = id;
	}
	
	/**
	 * Reads the key "messages.<messageName>" and returns null when it is absent.
	 */
	public String getKillMessage(String messageName) {
		return creatureConfig.getString("messages." + messageName);
	}

	public int getPoints() {
		return creatureConfig.getInt("points", 1);
	}
	
	public List<?> getDropsList() {
		return creatureConfig.getList("drops");
	}
	
	public ConfigurationSection getTurnIntoConfiguration() {
		return creatureConfig.getConfigurationSection("turninto");
	}
	
	public void setTarget(Player victim) {
		if (creature instanceof Creature) {
			((Creature) creature).setTarget(victim);		
		}
	}

	public String getName() {
		return creatureConfig.getString("displayname", "Crazy Creature");
	}

	/**
	 * Uses the same key and default as the spawn skill's time-to-live in addSkills.
	 */
	public int getMinionsTimeToLive() {
		return creatureConfig.getInt("spawn.timetolive", 10);
	}
	
}
