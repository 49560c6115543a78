/*
 * Gives a creature a repeating ranged attack. init builds an optional potion effect from the
 * config section and schedules a LongshotTask. On each period the task fires an arrow at the
 * creature's player target if that target is in sight and between 25 and 37 blocks away, and it
 * stops itself once the creature is gone. cancel relies on init having created the task, and each
 * arrow carries the effect as "crazyarrow" metadata.
 */
package org.ixvenex.bukkit.plugins.killthebat.creature.skill;

import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Creature;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.Vector;
import org.ixvenex.bukkit.plugins.killthebat.KillTheBat;
import org.ixvenex.bukkit.plugins.killthebat.creature.CrazyCreature;

/**
 * Skill: periodically shoots an arrow at a distant target (25-37 meters away)
 */
public class LongshotSkill implements CreatureSkill {

  private final KillTheBat plugin;
  private CrazyCreature crazyCreature;
  private final ConfigurationSection longshotEffect;
  private final int timerSeconds;
  private LongshotTask longshotTask;

  public LongshotSkill(KillTheBat plugin,
      CrazyCreature crazyCreature,
      ConfigurationSection longshotEffect,
      int timerSeconds) {
    this.plugin = plugin;
    this.crazyCreature = crazyCreature;
    this.longshotEffect = longshotEffect;
    this.timerSeconds = timerSeconds;
  }

  @Override
  public void init() {
    PotionEffect potionEffect = null;
    // A type of 0, which is also the default when the key is missing, leaves potionEffect null,
    // and so does an id with no matching effect type; arrows then carry a null effect.
    int effectId = longshotEffect.getInt("type");
    if (effectId != 0) {
      PotionEffectType potionType = PotionEffectType.getById(effectId);
      if (potionType != null) {
        // The duration is in server ticks, 40 by default (two seconds), and amplifier 0 is the
        // first effect level.
        int duration = longshotEffect.getInt("duration", 40);
        int amplifier = longshotEffect.getInt("amplifier", 0);
        potionEffect = new PotionEffect(potionType, duration, amplifier);
      }
    }

    longshotTask = new LongshotTask(crazyCreature, potionEffect);
    // Seconds become ticks at 20 per second, for both the first delay and the period, so 3 seconds
    // gives a shot attempt every 60 ticks.
    longshotTask.runTaskTimer(plugin, timerSeconds * 20, timerSeconds * 20);
  }

  @Override
  public void cancel() {
    longshotTask.cancel();
  }

  /**
   * Task
   */
  public class LongshotTask extends BukkitRunnable {

    PotionEffect longshotEffect;
    CrazyCreature crazyCreature;

    public LongshotTask(CrazyCreature crazyCreature, PotionEffect longshotEffect) {
      this.crazyCreature = crazyCreature;
      this.longshotEffect = longshotEffect;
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
          // Both bounds are exclusive, so a target at exactly 25 or 37 blocks is skipped that
          // round.
          if (entity.hasLineOfSight(targetEntity) && targetEntity instanceof Player
              && (distance > 25) && (distance < 37)) {
            victim = (Player) targetEntity;
          }
        }
        if (victim != null && victim.isOnline() && (distance != 0)) {
          Arrow arrow = entity.launchProjectile(Arrow.class);
          entity.getWorld().playEffect(entity.getLocation(), Effect.BOW_FIRE, 0);

          Location victimLocation = victim.getLocation();

          // Random speed multiplier in [1.8, 2.2), so shots vary slightly in strength.
          double random = 1.8 + (Math.random() * 0.4);

          // Dividing each offset by distance scales the direction to a length of about random, and
          // yFactor aims distance/5 blocks above the player. At 30 blocks on level ground with
          // random 2.0, the factor is 0.0667 and the aim point is 6 blocks up, which gives a
          // vertical speed of 6 * 0.0667 = 0.4.
          double distanceFactor = random / distance;
          double yFactor = distance / 5;

          Vector towardsPlayer = new Vector();
          towardsPlayer.setX((victimLocation.getX() - creatureLocation.getX()) * distanceFactor);
          towardsPlayer
              .setY((victimLocation.getY() + yFactor - creatureLocation.getY()) * distanceFactor);
          towardsPlayer.setZ((victimLocation.getZ() - creatureLocation.getZ()) * distanceFactor);

          arrow.setVelocity(towardsPlayer);

          arrow.setMetadata("crazyarrow",
              new FixedMetadataValue(plugin, longshotEffect));
        }
      } else {
        cancel();
      }
    }
  }
}
