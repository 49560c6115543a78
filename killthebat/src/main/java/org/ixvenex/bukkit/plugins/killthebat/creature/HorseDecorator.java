/*
 * Adds horse-only options to a freshly spawned horse from its creature configuration: saddle,
 * colour, variant, style, armour, a flying marker and an optional crazy skeleton rider. Colour,
 * variant and style names are parsed with valueOf, so they must match the enum constant names
 * exactly. A name that does not match is logged as a warning and skipped, so one bad value does
 * not stop the other options from being applied.
 */
package org.ixvenex.bukkit.plugins.killthebat.creature;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Horse;
import org.bukkit.entity.LivingEntity;
import org.bukkit.inventory.HorseInventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.metadata.FixedMetadataValue;
import org.ixvenex.bukkit.plugins.killthebat.KillTheBat;

public class HorseDecorator implements CreatureDecorator {

	private final KillTheBat plugin;
	private final LivingEntity creature;
	private final ConfigurationSection creatureConfig;

	public HorseDecorator(KillTheBat plugin, LivingEntity creature, ConfigurationSection creatureConfig) {
		this.plugin = plugin;
		this.creature = creature;
		this.creatureConfig = creatureConfig;
	}

	/**
	 * Assumes the creature is a Horse, and CrazyCreature only calls this after an instanceof
	 * check.
	 */
	@Override
	public void addBehavior() {

		// The location is read before the rider spawns, so the rider appears at the horse's
		// position.
		Location mobLoc = creature.getLocation();
		HorseInventory horseInventory = ((Horse) creature).getInventory();

		// add a saddle unless disabled
		if (creatureConfig.getBoolean("saddle", true)) {
			ItemStack saddleItem = new ItemStack(Material.SADDLE);
			horseInventory.setSaddle(saddleItem);
		}

		String color = creatureConfig.getString("horsecolor");
		if (color != null) {
			try {
				Horse.Color horseColor = Horse.Color.valueOf(color);	
				((Horse) creature).setColor(horseColor);
			} catch (IllegalArgumentException e) {
				plugin.getLogger().warning("Invalid color value set in horsecolor: " + e.getMessage());
			}
		}

		String variant = creatureConfig.getString("horsevariant");
		if (variant != null) {
			try {
				Horse.Variant horseVariant = Horse.Variant.valueOf(variant);		
				((Horse) creature).setVariant(horseVariant);
			} catch (IllegalArgumentException e) {
				plugin.getLogger().warning("Invalid color value set in horsevariant: " + e.getMessage());
			}
		}

		// optionally spawn a crazy skeleton rider
		if (creatureConfig.getBoolean("rider", false) && plugin.isSpawnable("Skeleton", true)) {
			// The rider is built from the "Skeleton" entry of the creatures configuration and
			// added to the plugin's creature list before it spawns. It is spawned with no player
			// to copy from, so it receives the default buffs.
			ConfigurationSection creatures = plugin.getCreaturesConfiguration();
			ConfigurationSection riderConfig = creatures.getConfigurationSection("Skeleton");
			CrazyCreature rider = new CrazyCreature(plugin, EntityType.SKELETON, riderConfig);
			plugin.getCreatureList().add(rider);
			rider.spawn(mobLoc, null);
			((Horse) creature).setPassenger(rider.getLivingEntity());
		}
		
		String style = creatureConfig.getString("horsestyle");
		if (style != null) {
			try {
				Horse.Style horseStyle = Horse.Style.valueOf(style);		
				((Horse) creature).setStyle(horseStyle);
			} catch (IllegalArgumentException e) {
				plugin.getLogger().warning("Invalid color value set in horsestyle: " + e.getMessage());
			}
		}

		ItemStack horseArmor = creatureConfig.getItemStack("horsearmor", null);
		if (horseArmor != null) {
			horseInventory.setArmor(horseArmor);
		}
		
		// Only sets a "crazyflyinghorse" metadata marker on the entity.
		if (creatureConfig.getBoolean("flying")) {
			creature.setMetadata("crazyflyinghorse", new FixedMetadataValue(plugin, true));
		}
		
	}
}
