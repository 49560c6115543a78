/*
 * Fires a shell as a live TNT minecart when a player is near the target. Otherwise it hands off to
 * a SimulatedShell built with the same controller, target and shooter, which settles the impact
 * through the controller. The nearness check, the sound and the spawn all use the target's world.
 * The spawned cart is tagged with the shooter's UUID under the owning plugin.
 */
package org.ixvenex.bukkit.plugins.artillery.shell;

import java.util.List;

import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.entity.minecart.ExplosiveMinecart;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.util.Vector;
import org.ixvenex.bukkit.plugins.artillery.ArtilleryController;

/**
 * The real mccoy: TNT will be a flyin'.
 */
public class StandardShell implements Shell
{

    private Location target;
    private Player shooter;
    private ArtilleryController controller;

    public StandardShell(ArtilleryController controller, Location target, Player shooter)
    {
        super();
        this.controller = controller;
        this.target = target;
        this.shooter = shooter;
    }

    public void fire() {
        if (isAnyPlayerNearBy(target)) {
            dropRealExplosive();
        }
        else {
            Shell shell = new SimulatedShell(controller, target, shooter);
            shell.fire();
        }
    }

    /**
     * Each player's location is raised to one above the world's max height before comparing, so
     * for a target at that same height only the horizontal offset counts. A squared threshold of
     * 20000 is about 141 blocks. The loop stops at the first match, and an empty player list gives
     * false.
     */
    private static boolean isAnyPlayerNearBy(Location pos)
    {
        List<Player> playerList = pos.getWorld().getPlayers();
        double safetyRadiusSquared = 20000;
        boolean foundPlayer = false;
        int maxHeight = pos.getWorld().getMaxHeight() + 1;

        for (int i = 0 ; !foundPlayer && i < playerList.size(); ++i) {
            Location playerTestLoc = playerList.get(i).getLocation();
            // Set at top of world height
            playerTestLoc.setY(maxHeight);
            if (playerTestLoc.distanceSquared(pos) < safetyRadiusSquared) {
                foundPlayer = true;
            }
        }

        return foundPlayer;
    }

    private void dropRealExplosive()
    {
        int heightBlock = target.getWorld().getHighestBlockYAt(target.getBlockX(), target.getBlockZ());
        Location impactLocation = new Location(target.getWorld(), target.getBlockX(), heightBlock, target.getBlockZ());
        target.getWorld().playSound(impactLocation, Sound.WITHER_IDLE, 1.0f, 0.1f);
        // The cart spawns at the target itself, not at impactLocation, which only places the sound
        // at ground level.
        ExplosiveMinecart shell = (ExplosiveMinecart) target.getWorld().spawnEntity(target, EntityType.MINECART_TNT);
        // Mark the shell with its instigating player.
        shell.setMetadata("shooter", new FixedMetadataValue(controller.getOwningPlugin(), shooter.getUniqueId()));
        // Reduce X, Z variance to avoid missing target.
        shell.setFlyingVelocityMod(new Vector(0.95F, 1.1F, 0.95F));
    }

    public Location getTarget() {
        return target;
    }

    public OfflinePlayer getPlayer() {
        return shooter;
    }

}
