/*
 * Maps a configuration key to a new potion object tied to the plugin. Each call builds a fresh
 * instance, so a reload produces new objects instead of reusing old ones. Matching uses
 * String.equals, so it is exact and case-sensitive: "Icy" resolves but "icy" does not. Any key
 * outside the fixed set yields null, which the loader treats as an entry to skip. To support a new
 * potion kind in the config, it needs a branch here whose key matches its section name under
 * "Potions".
 */
package org.ixvenex.bukkit.plugins.splashcraft;

import org.ixvenex.bukkit.plugins.splashcraft.potion.AcidicPotion;
import org.ixvenex.bukkit.plugins.splashcraft.potion.BloodPotion;
import org.ixvenex.bukkit.plugins.splashcraft.potion.ConductivePotion;
import org.ixvenex.bukkit.plugins.splashcraft.potion.DisenchantmentPotion;
import org.ixvenex.bukkit.plugins.splashcraft.potion.EmpathyPotion;
import org.ixvenex.bukkit.plugins.splashcraft.potion.FireyPotion;
import org.ixvenex.bukkit.plugins.splashcraft.potion.IcyPotion;
import org.ixvenex.bukkit.plugins.splashcraft.potion.InstabilityPotion;
import org.ixvenex.bukkit.plugins.splashcraft.potion.MendingPotion;
import org.ixvenex.bukkit.plugins.splashcraft.potion.PacifismPotion;
import org.ixvenex.bukkit.plugins.splashcraft.potion.Potion;
import org.ixvenex.bukkit.plugins.splashcraft.potion.PricklyPotion;
import org.ixvenex.bukkit.plugins.splashcraft.potion.RustyPotion;
import org.ixvenex.bukkit.plugins.splashcraft.potion.StickyPotion;
import org.ixvenex.bukkit.plugins.splashcraft.potion.SuperConductivePotion;
import org.ixvenex.bukkit.plugins.splashcraft.potion.UnnervingPotion;

public class PotionsFactory {

    /**
     * Handed to every potion constructor.
     */
    private final SplashCraft plugin;

    public PotionsFactory(SplashCraft plugin) {
        this.plugin = plugin;
    }

    /**
     * Checks the key against fifteen fixed names in order and returns on the first equal one.
     */
    public Potion getPotionInstance(String potionKey) {
        if( potionKey.equals("Disenchantment") ) {
            return new DisenchantmentPotion(plugin);
        } else if( potionKey.equals("Icy") ) {
            return new IcyPotion(plugin);
        } else if( potionKey.equals("Pacifism") ) {
            return new PacifismPotion(plugin);
        } else if( potionKey.equals("Sticky") ) {
            return new StickyPotion(plugin);
        } else if( potionKey.equals("Prickly") ) {
            return new PricklyPotion(plugin);
        } else if( potionKey.equals("Acidic") ) {
            return new AcidicPotion(plugin);
        } else if( potionKey.equals("Firey") ) {
            return new FireyPotion(plugin);
        } else if( potionKey.equals("Empathy") ) {
            return new EmpathyPotion(plugin);
        } else if( potionKey.equals("Conductive") ) {
            return new ConductivePotion(plugin);
        } else if( potionKey.equals("Rusty") ) {
            return new RustyPotion(plugin);
        } else if( potionKey.equals("Blood") ) {
            return new BloodPotion(plugin);
        } else if( potionKey.equals("Mending") ) {
            return new MendingPotion(plugin);
        } else if( potionKey.equals("Instability") ) {
            return new InstabilityPotion(plugin);
        } else if( potionKey.equals("Unnerving") ) {
            return new UnnervingPotion(plugin);
        } else if( potionKey.equals("SuperConductive") ) {
            return new SuperConductivePotion(plugin);
        }
        // Reached for any key that matched none of the names above.
        return null;
    }
}
