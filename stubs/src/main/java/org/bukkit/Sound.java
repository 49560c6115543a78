// Stand-in for the Bukkit API (not the real server): sounds change no state here.
package org.bukkit;

public enum Sound {
    ENDERDRAGON_WINGS, ZOMBIE_INFECT,
    WITHER_SHOOT, ORB_PICKUP, ENDERDRAGON_HIT, BLAZE_HIT,
    EXPLODE, ANVIL_LAND, BAT_DEATH, GHAST_FIREBALL, ZOMBIE_METAL, ARROW_HIT, CLICK, LEVEL_UP
    , FIREWORK_LAUNCH, WITHER_IDLE
}
