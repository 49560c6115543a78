/*
 * Gives a creature a close-range hit. init schedules a PushTask that, each period, looks for a
 * player target under 4 blocks away, plays a sound and damages the player with the creature as the
 * source. If the player survives, it knocks them back and up. The distance value sets the strength
 * of that knockback, not the trigger range, and the task cancels itself once the creature is null
 * or dead.
 */
package org.ixvenex.bukkit.plugins.killthebat.creature.skill;

import org.bukkit.Sound;
import org.bukkit.entity.Creature;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.Vector;
import org.ixvenex.bukkit.plugins.killthebat.creature.CrazyCreature;

/**
 * Creature hits the player at his feet and push him
 */
public class PushSkill implements CreatureSkill {

  private CrazyCreature crazyCreature;
  private int distance;
  /**
   * The default of 1 is always replaced by the constructor's damage argument.
   */
  private double damage = 1;
  private int timerSeconds;
  private PushTask pushTask;

  public PushSkill(CrazyCreature crazyCreature, int distance, double damage, int timerSeconds) {
    this.crazyCreature = crazyCreature;
    this.distance = distance;
    this.damage = damage;
    this.timerSeconds = timerSeconds;
  }

  @Override
  public void init() {
    pushTask = new PushTask(crazyCreature, distance, damage);
    // Both the first delay and the period are timerSeconds times 20 ticks.
    pushTask.runTaskTimer(crazyCreature.getPlugin(), timerSeconds * 20, timerSeconds * 20);
  }

  @Override
  public void cancel() {
    pushTask.cancel();
  }

  /**
   * Task
   */
  public class PushTask extends BukkitRunnable {

    CrazyCreature crazyCreature;
    private int distance;
    private double damage = 1;

    public PushTask(CrazyCreature crazyCreature, int distance, double damage) {
      this.crazyCreature = crazyCreature;
      this.distance = distance;
      this.damage = damage;
    }

    public void run() {
      LivingEntity entity = crazyCreature.getLivingEntity();
      if (entity != null && !entity.isDead()) {

        Player victim = null;
        if (entity instanceof Creature && ((Creature) entity).getTarget() != null) {
          LivingEntity targetEntity = ((Creature) entity).getTarget();
          double distanceFromTarget = targetEntity.getLocation().distance(entity.getLocation());
          // This 4-block trigger range is fixed and independent of the distance field.
          if (targetEntity instanceof Player && (distanceFromTarget < 4)) {
            victim = (Player) targetEntity;
          }
        }
        if (victim != null && victim.isOnline()) {
          entity.getLocation().getWorld()
              .playSound(entity.getLocation(), Sound.ZOMBIE_INFECT, 1, 1);
          victim.damage(damage, entity);
          // A player killed by the hit gets no knockback.
          if (!victim.isDead()) {
            Vector entityVelocity = entity.getVelocity();
            Vector playerVelocity = new Vector();
            // The push adds distance/4 to X and Z away from the creature, on each axis the player
            // stands off it; a distance of 8 adds 2.0 to each and 1.0 upward.
            double awayX = Math.signum(victim.getLocation().getX() - entity.getLocation().getX());
            double awayZ = Math.signum(victim.getLocation().getZ() - entity.getLocation().getZ());
            playerVelocity.setX(entityVelocity.getX() + awayX * distance / 4.0);
            // The vertical part is set outright, not added to the creature's motion as X and Z
            // are.
            playerVelocity.setY(distance / 8.0);
            playerVelocity.setZ(entityVelocity.getZ() + awayZ * distance / 4.0);
            victim.setVelocity(playerVelocity);
          }
        }
      } else {
        cancel();
      }
    }
  }
}
