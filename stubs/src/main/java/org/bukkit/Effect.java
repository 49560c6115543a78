// Stand-in for the Bukkit API (not the real server): effects change no state here.
package org.bukkit;

public enum Effect {
    SMOKE, MOBSPAWNER_FLAMES, BOW_FIRE
}
