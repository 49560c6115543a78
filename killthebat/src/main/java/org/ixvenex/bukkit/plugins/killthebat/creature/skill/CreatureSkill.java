package org.ixvenex.bukkit.plugins.killthebat.creature.skill;

/**
 * Creature skill
 */
public interface CreatureSkill {
  /** Initialize skill */
  void init();

  /** Cancel bukkit runnable */
  void cancel();
}
