/*
 * Makes a creature leap at its player target on a fixed timer. init schedules a PounceTask, which
 * each period checks that the creature still lives and that its target is an online player between
 * 5 and 25 blocks away. It then calls pounceCreaturesOnPlayer to lift the creature and fling it
 * toward the player. The tuning values and the optional sound are read from the plugin config on
 * every pounce rather than once, and the task cancels itself when the creature is null or dead.
 */
package org.ixvenex.bukkit.plugins.killthebat.creature.skill;

import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Creature;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Wolf;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.Vector;
import org.ixvenex.bukkit.plugins.killthebat.creature.CrazyCreature;

/**
 * Periodically, the creature will "pounce" its target if it is 5-25 meters away.
 */
public class PounceSkill implements CreatureSkill {

  private CrazyCreature crazyCreature;
  private int timerSeconds;
  private PounceTask pounceTask;

  /**
   * Constructor
   *
   * @param timerSeconds timer (seconds)
   */
  public PounceSkill(CrazyCreature crazyCreature, int timerSeconds) {
    this.crazyCreature = crazyCreature;
    this.timerSeconds = timerSeconds;
  }

  @Override
  public void init() {
    pounceTask = new PounceTask(crazyCreature);
    // Both the delay and the period are timerSeconds converted to ticks at 20 per second.
    pounceTask
        .runTaskTimer(crazyCreature.getPlugin(), timerSeconds * 20, timerSeconds * 20);
  }

  @Override
  public void cancel() {
    pounceTask.cancel();
  }

  /**
   * Task
   */
  public class PounceTask extends BukkitRunnable {

    CrazyCreature crazyCreature;

    public PounceTask(CrazyCreature crazyCreature) {
      this.crazyCreature = crazyCreature;
    }

    public void run() {
      LivingEntity entity = crazyCreature.getLivingEntity();
      if (entity != null && !entity.isDead()) {

        Player victim = null;
        if (entity instanceof Creature && ((Creature) entity).getTarget() != null) {
          LivingEntity targetEntity = ((Creature) entity).getTarget();
          double distance = targetEntity.getLocation().distance(entity.getLocation());
          // The bounds are exclusive; because the distance must be above 5, the helper's division
          // by pounceDistance, measured between the same locations in the same tick, never sees
          // zero.
          if (targetEntity instanceof Player && (distance > 5) && (distance < 25)) {
            victim = (Player) targetEntity;
          }
        }
        if (victim != null && victim.isOnline()) {
          pounceCreaturesOnPlayer(entity, victim);
          if (entity instanceof Wolf) {
            ((Wolf) entity).setAngry(true);
          }
        }
      } else {
        cancel();
      }
    }
  }

  /**
   * Pounce the creature towards the player
   */
  private void pounceCreaturesOnPlayer(LivingEntity creature, Player target) {

    FileConfiguration pluginConfig = crazyCreature.getPlugin().getConfig();
    double initialJump = pluginConfig.getDouble("pounce.jump", 1.3);
    double distanceFactorConst = pluginConfig.getDouble("pounce.distance.const", 0.16);
    double distanceFactorCoefficient = pluginConfig.getDouble("pounce.distance.coefficient", 0.5);
    double distanceFactorYConst = pluginConfig.getDouble("pounce.distance.yconst", 0.3);
    double distanceFactorYCoefficient = pluginConfig.getDouble("pounce.distance.ycoefficient", 0.008);
    String soundEffectName = pluginConfig.getString("pounce.soundeffect", null);
    Sound sound = null;
    // A missing key gives no sound, and a name that is not a Sound constant logs a warning and
    // also leaves sound null, so the pounce still happens without a sound.
    if (soundEffectName != null) {
      try {
        sound = Sound.valueOf(soundEffectName);
      } catch (IllegalArgumentException e) {
        crazyCreature.getPlugin().getLogger()
            .warning("Illegal sound effect name " + e.getMessage());
      }
    }

    Location targetLoc = target.getLocation();
    Location entityLocation = creature.getLocation();

    // Measured from the creature's position before the jump is applied.
    double pounceDistance = targetLoc.distance(entityLocation);
    entityLocation.getWorld().playEffect(entityLocation, Effect.SMOKE, 0);

    if (sound != null) {
      entityLocation.getWorld()
          .playSound(entityLocation, sound, 1, 1);
    }

    double entityY = entityLocation.getY();
    entityY += initialJump;
    entityLocation.setY(entityY);
    // The creature is raised by initialJump before any velocity is set, so the leap starts in the
    // air; the offsets below are taken from this raised location.
    creature.teleport(entityLocation);

    // Pounce the player
    Vector entityVelocity = creature.getVelocity();
    // The factor shrinks toward distanceFactorConst as distance grows, while the vertical term
    // adds lift that grows with distance. With the defaults at 10 blocks on level ground, the
    // factor is 0.16 + 0.5/10 = 0.21, so a 10-block X offset gives an X speed of 2.1. The Y speed
    // is -1.3 * 0.21 + 10 * 0.008 + 0.3 = 0.107, where -1.3 comes from the raised start.
    double distanceFactor = distanceFactorConst + (distanceFactorCoefficient / pounceDistance);
    entityVelocity.setX((targetLoc.getX() - entityLocation.getX()) * distanceFactor);
    entityVelocity.setY(
        (targetLoc.getY() - entityLocation.getY()) * distanceFactor + pounceDistance
            * distanceFactorYCoefficient + distanceFactorYConst);
    entityVelocity.setZ((targetLoc.getZ() - entityLocation.getZ()) * distanceFactor);
    // All three components of the fetched velocity were overwritten, so none of the creature's
    // previous motion survives.
    creature.setVelocity(entityVelocity);
  }
}
