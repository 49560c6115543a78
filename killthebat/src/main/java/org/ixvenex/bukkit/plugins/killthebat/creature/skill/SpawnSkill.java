/*
 * Lets a creature summon others indirectly. On a timer, SpawnCreatureTask throws a snowball at a
 * player target 2 to 25 blocks away and tags it with the entity type and creature profile to
 * spawn, as "crazyball" and "crazyprofile" metadata. SpawnRemoveTask is a separate static task: it
 * takes a spawned creature and removes it from the plugin's creature list by the id in its "crazy"
 * metadata. Both tasks cancel themselves once their creature is null or dead.
 */
package org.ixvenex.bukkit.plugins.killthebat.creature.skill;

import java.util.List;

import org.bukkit.Location;
import org.bukkit.entity.Creature;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Snowball;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.metadata.MetadataValue;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.Vector;
import org.ixvenex.bukkit.plugins.killthebat.KillTheBat;
import org.ixvenex.bukkit.plugins.killthebat.creature.CrazyCreature;

/**
 * Spawn creature skill: throws a snowball tagged with the creature type and profile to spawn
 */
public class SpawnSkill implements CreatureSkill {

  private final KillTheBat plugin;
  private CrazyCreature crazyCreature;
  private final EntityType creatureType;
  /**
   * The default of 10 is replaced in the constructor, which also caps the value at timerSeconds.
   */
  private int timeToLive = 10;
  private final int timerSeconds;
  private final String profile;
  private SpawnCreatureTask spawnTask;

  /**
   * Skill: throw a snowball tagged with the creature type and profile to spawn
   *
   * @param plugin plugin
   * @param crazyCreature creature
   * @param creatureType creature type to spawn
   * @param timeToLive time the mob will live
   * @param timerSeconds the time between spawns
   * @param profile the creature profile to use
   */
  public SpawnSkill(KillTheBat plugin,
      CrazyCreature crazyCreature,
      EntityType creatureType,
      int timeToLive,
      int timerSeconds,
      String profile) {
    this.plugin = plugin;
    this.crazyCreature = crazyCreature;
    this.creatureType = creatureType;
    this.timeToLive = timeToLive;
    this.timerSeconds = timerSeconds;
    // A null profile falls back to the plugin's current profile as it is at construction time, and
    // that value is then kept for every throw.
    if (profile != null) {
      this.profile = profile;
    } else {
      this.profile = plugin.getCurrentProfile();
    }
    // A timetolive of 15 with every set to 10 logs a warning and becomes 10; equal values are
    // kept.
    if (this.timeToLive > this.timerSeconds) {
      plugin.getLogger().warning(
          "Problem in creature config: You cannot set a 'timetolive' which is greater than 'every'");
      this.timeToLive = this.timerSeconds;
    }
  }

  @Override
  public void init() {
    spawnTask = new SpawnCreatureTask();
    // timerSeconds is converted to ticks at 20 per second for both the initial delay and the
    // period.
    spawnTask.runTaskTimer(plugin, timerSeconds * 20, timerSeconds * 20);
  }

  @Override
  public void cancel() {
    spawnTask.cancel();
  }

  /**
   * Task
   */
  public class SpawnCreatureTask extends BukkitRunnable {

    @Override
    public void run() {
      LivingEntity entity = crazyCreature.getLivingEntity();
      if (entity != null && !entity.isDead()) {
        Player victim = null;
        double distance = 0;
        if (entity instanceof Creature && ((Creature) entity).getTarget() != null) {
          LivingEntity targetEntity = ((Creature) entity).getTarget();
          distance = targetEntity.getLocation().distance(entity.getLocation());
          if (targetEntity instanceof Player && (distance > 2) && (distance < 25)) {
            victim = (Player) targetEntity;
          }
        }
        if (victim != null && victim.isOnline()) {
          Location creatureLocation = entity.getLocation();
          Snowball thrownProjectile = entity.launchProjectile(Snowball.class);
          Location victimLocation = victim.getLocation();
          // The horizontal speed is about 0.8 toward the target whatever the range, and the
          // vertical part is scaled by a further 0.4. At 10 blocks the factor is 0.08, so a target
          // 4 blocks lower gives a Y speed of -4 * 0.08 * 0.4 = -0.128.
          double distanceFactor = 0.8 / distance;
          Vector towardsPlayer = new Vector();
          towardsPlayer
              .setX((victimLocation.getX() - creatureLocation.getX()) * distanceFactor);
          towardsPlayer
              .setY((victimLocation.getY() - creatureLocation.getY()) * distanceFactor * 0.4);
          towardsPlayer
              .setZ((victimLocation.getZ() - creatureLocation.getZ()) * distanceFactor);
          // Both tags are owned by the plugin and store the EntityType and the profile string on
          // the projectile.
          thrownProjectile
              .setMetadata("crazyball", new FixedMetadataValue(plugin, creatureType));
          thrownProjectile
              .setMetadata("crazyprofile", new FixedMetadataValue(plugin, profile));
          thrownProjectile.setVelocity(towardsPlayer);
        }
      } else {
        cancel();
      }
    }
  }

  /**
   * Task: remove spawned entity
   */
  public static class SpawnRemoveTask extends BukkitRunnable {

    KillTheBat plugin;
    CrazyCreature spawnedCreature;

    /**
     * Nothing in this class schedules this task; it is built from the plugin and a creature that
     * has already been spawned.
     */
    public SpawnRemoveTask(KillTheBat plugin, CrazyCreature spawnedCreature) {
      this.plugin = plugin;
      this.spawnedCreature = spawnedCreature;
    }

    @Override
    public void run() {
      LivingEntity entity = spawnedCreature.getLivingEntity();
      if (entity != null && !entity.isDead()) {
        // Expects the entity to carry "crazy" metadata, whose first value is read as the
        // creature's id; get(0) throws if that list is empty.
        List<MetadataValue> creatureMeta = spawnedCreature.getLivingEntity().getMetadata("crazy");
        int creatureId = creatureMeta.get(0).asInt();
        plugin.getCreatureList().remove(creatureId, true);
      } else {
        cancel();
      }
    }
  }
}
