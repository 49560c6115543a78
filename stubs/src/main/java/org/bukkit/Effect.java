// Stand-in for the Bukkit API (not the real server): effects change no state here.
package org.bukkit;

public enum Effect {
    BOW_FIRE,
    SMOKE, MOBSPAWNER_FLAMES, POTION_BREAK, ENDER_SIGNAL, STEP_SOUND, EXTINGUISH, GHAST_SHRIEK, BLAZE_SHOOT, ZOMBIE_CHEW_WOODEN_DOOR
}
