/*
 * Gives a creature a potion attack. init turns the configured effect id and level into a one-item
 * splash potion stack and schedules a ThrowSplashTask. Each period, that task throws the potion at
 * the creature's player target when the target is more than 1 and under 7 blocks away. If the
 * effect maps to no potion type, nothing is scheduled and the skill stays idle, and the task
 * cancels itself once the creature is null or dead.
 */
package org.ixvenex.bukkit.plugins.killthebat.creature.skill;

import org.bukkit.Location;
import org.bukkit.entity.Creature;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.ThrownPotion;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.Potion;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.potion.PotionType;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.Vector;
import org.ixvenex.bukkit.plugins.killthebat.creature.CrazyCreature;

/**
 * Skill: throws splash potion
 */
public class SplashSkill implements CreatureSkill {

  private CrazyCreature crazyCreature;
  private int type;
  /**
   * Stays 1 unless the constructor receives exactly 1 or 2.
   */
  private int level = 1;
  private int timerSeconds;
  private ThrowSplashTask splashTask;

  /**
   * Constructor
   *
   * @param timerSeconds timer (seconds)
   * @param type effect id of potion
   * @param level level of effect: 1 or 2, anything else falls back to 1
   */
  public SplashSkill(CrazyCreature crazyCreature, int type, int level, int timerSeconds) {
    this.crazyCreature = crazyCreature;
    this.type = type;
    if ((level == 1) || (level == 2)) {
      this.level = level;
    }
    this.timerSeconds = timerSeconds;
  }

  @Override
  public void init() {
    // If the effect has no matching potion type, getByEffect yields null here and no task is
    // scheduled, a case that cancel below allows for.
    PotionType potionType = PotionType.getByEffect(PotionEffectType.getById(type));
    if (potionType != null) {
      Potion potion = new Potion(
          PotionType.getByEffect(PotionEffectType.getById(type)), level);
      potion.setSplash(true);
      // A stack of one splash potion is built once and reused for every throw.
      ItemStack potionItem = potion.toItemStack(1);

      splashTask = new ThrowSplashTask(crazyCreature, potionItem);
      // Both the delay and the period are timerSeconds times 20 ticks.
      splashTask.runTaskTimer(crazyCreature.getPlugin(), timerSeconds * 20, timerSeconds * 20);
    }
  }

  @Override
  public void cancel() {
    // Nothing to cancel when init scheduled nothing, either because the potion type was unknown
    // or because init was never called.
    if (splashTask != null) {
      splashTask.cancel();
    }
  }

  /**
   * Throw potion
   */
  public class ThrowSplashTask extends BukkitRunnable {

    ItemStack potionItem;
    CrazyCreature crazyCreature;

    public ThrowSplashTask(CrazyCreature crazyCreature, ItemStack potionItem) {
      this.crazyCreature = crazyCreature;
      this.potionItem = potionItem;
    }

    public void run() {
      LivingEntity entity = crazyCreature.getLivingEntity();
      if (entity != null && !entity.isDead()) {

        Player victim = null;
        double distance = 0;
        Location creatureLocation = entity.getLocation();
        if (entity instanceof Creature && ((Creature) entity).getTarget() != null) {
          LivingEntity targetEntity = ((Creature) entity).getTarget();
          distance = targetEntity.getLocation().distance(entity.getLocation());
          // Both bounds are exclusive, so a target at exactly 1 or 7 blocks is skipped that round.
          if (targetEntity instanceof Player && (distance > 1) && (distance < 7)) {
            victim = (Player) targetEntity;
          }
        }
        if (victim != null && (distance > 0) && victim.isOnline()) {
          ThrownPotion thrownPotion = entity.launchProjectile(ThrownPotion.class);

          Location victimLocation = victim.getLocation();
          // Scales the offset to a horizontal speed of about 1.3 and cuts the vertical part to 0.4
          // of its share. At 5 blocks the factor is 0.26, so a 5-block X offset gives an X speed
          // of 1.3.
          double distanceFactor = 1.3 / distance;

          Vector towardsPlayer = new Vector();
          towardsPlayer
              .setX((victimLocation.getX() - creatureLocation.getX()) * distanceFactor);
          towardsPlayer
              .setY((victimLocation.getY() - creatureLocation.getY()) * distanceFactor * 0.4);
          towardsPlayer
              .setZ((victimLocation.getZ() - creatureLocation.getZ()) * distanceFactor);
          thrownPotion.setVelocity(towardsPlayer);
          // The item is set after launch, so the thrown potion carries the configured effect and
          // level.
          thrownPotion.setItem(potionItem);
        }
      } else {
        cancel();
      }
    }
  }
}
