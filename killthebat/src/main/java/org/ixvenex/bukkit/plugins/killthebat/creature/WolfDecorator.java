/*
 * Makes a wolf hostile to nearby players when its configuration sets "angry". Besides setting the
 * angry flag, it uses reflection to read the protected targetSelector field from the server-side
 * entity behind the CraftWolf. It then passes that selector a new nearest-attackable-target goal
 * for human entities. The cast to CraftWolf ties this to the CraftBukkit implementation.
 */
package org.ixvenex.bukkit.plugins.killthebat.creature;

import java.lang.reflect.Field;

import net.minecraft.server.v1_7_R1.EntityHuman;
import net.minecraft.server.v1_7_R1.EntityInsentient;
import net.minecraft.server.v1_7_R1.PathfinderGoalNearestAttackableTarget;
import net.minecraft.server.v1_7_R1.PathfinderGoalSelector;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.craftbukkit.v1_7_R1.entity.CraftWolf;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Wolf;

public class WolfDecorator implements CreatureDecorator {

	private final LivingEntity creature;
	private final ConfigurationSection creatureConfig;
	
	public WolfDecorator(LivingEntity creature, ConfigurationSection creatureConfig) {
		this.creature = creature;
		this.creatureConfig = creatureConfig;
	}

	@Override
	public void addBehavior() {

		// set critter to angry to all players nearby
		if (creatureConfig.getBoolean("angry", false)) {
			((Wolf) creature).setAngry(true);
			// Stays null if any reflection step throws, which skips adding the goal below.
			PathfinderGoalSelector goalSelector = null;
			CraftWolf craftCrazyWolf = (CraftWolf) creature;
			try {
				// The field is declared on EntityInsentient, so it is looked up there rather than
				// on the wolf's own class.
				Field targetSelector = EntityInsentient.class.getDeclaredField("targetSelector");
				if (targetSelector != null) {
					targetSelector.setAccessible(true);
					goalSelector = (PathfinderGoalSelector) targetSelector.get(craftCrazyWolf.getHandle());
				}
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (NoSuchFieldException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
			if ( goalSelector != null ) {
				// Builds the goal from the wolf's server-side handle with EntityHuman as the
				// target class, and passes 10 as the first argument.
				goalSelector.a(10, new PathfinderGoalNearestAttackableTarget(craftCrazyWolf.getHandle(), EntityHuman.class, 0, true));
			}
		}

	}
}
