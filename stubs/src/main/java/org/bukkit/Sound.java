// Stand-in for the Bukkit API (not the real server): sounds change no state here.
package org.bukkit;

public enum Sound {
    GHAST_FIREBALL, ENDERDRAGON_WINGS, ZOMBIE_INFECT, WITHER_SHOOT, ORB_PICKUP, ENDERDRAGON_HIT, BLAZE_HIT, FIREWORK_LAUNCH, WITHER_IDLE
}
