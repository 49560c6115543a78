/*
 * Builds the in-memory list of enabled potions from the "Potions" config section and answers
 * lookups over it. The constructor loads right away. For each key under "Potions", PotionsFactory
 * makes the potion, and the entry's settings fill in its name, description, lore prefix, recipe,
 * strength range and custom attributes before it is appended. Every lookup is a linear scan that
 * returns the first match or null. reload clears the list and runs the same loading again, and
 * getPotionList hands out that same list, so holders see the change.
 */
package org.ixvenex.bukkit.plugins.splashcraft;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.bukkit.inventory.ShapedRecipe;
import org.ixvenex.bukkit.plugins.splashcraft.potion.Potion;

public class DefaultPotionService implements PotionService {

    /**
     * Fallback for the "PotionBase" config key, used as the data value of POTION ingredients in
     * recipes.
     */
    private static final int AWKWARD_POTION_ID = 16;
    private SplashCraft plugin;
    /**
     * Filled in the iteration order of the section's value map and cleared by reload;
     * getPotionList returns this object itself, not a copy.
     */
    List<Potion> potions;
    int index = 0;
    private PotionsFactory potionsFactory;

    public DefaultPotionService(SplashCraft plugin) {
        this.plugin = plugin;
        this.potionsFactory = new PotionsFactory(plugin);

        this.potions = new ArrayList<Potion>();
        // Loading in the constructor means the service is populated as soon as it exists; the
        // config must contain a "Potions" section.
        loadPotions( plugin.getConfig().getConfigurationSection("Potions") );
    }

    @Override
    public Potion getPotionByLore(String lore) {
        Potion pot = null;
        Iterator<Potion> iterator = potions.iterator();
        // Stops at the first potion whose lore ID matches ignoring case, so with duplicate lore
        // IDs the earlier loaded potion wins; null when none match.
        while(pot == null && iterator.hasNext()) {
            Potion current = iterator.next();
            if(current.getLoreID().equalsIgnoreCase(lore)) {
                pot = current;
            }
        }
        return(pot);
    }

    @Override
    public Recipe getRecipeByPotionType(String type) {
        // Null both when no potion has that type and when the potion's recipe was never set,
        // because setPotionRecipe only stores a recipe that loaded fully.
        Potion pot = getPotionByType(type);
        if (pot != null) {
            return pot.getRecipe();
        }
        return null;
    }

    @Override
    public Potion getPotionByType(String type) {
        Potion pot = null;
        Iterator<Potion> iterator = potions.iterator();
        while(pot == null && iterator.hasNext()) {
            Potion current = iterator.next();
            if(current.getType().equalsIgnoreCase(type)) {
                pot = current;
            }
        }
        return(pot);
    }

    @Override
    public Potion getPotionByItemStack(ItemStack item) {
        Potion pot = null;
        Iterator<Potion> iterator = potions.iterator();
        while(pot == null && iterator.hasNext()) {
            Potion current = iterator.next();
            // ItemStack.equals also compares amount and item meta, so a matching potion in a stack
            // of a different size is not found.
            if(current.getItemStack().equals(item)) {
                pot = current;
            }
        }
        return(pot);
    }

    @Override
    public List<Potion> getPotionList() {
        // Returns the live list, which reload clears and refills.
        return potions;
    }

    private void loadPotions(ConfigurationSection configurationSection) {
        // getValues(false) yields only the direct children, one per potion key, and each value is
        // cast to a section below.
        Map<String, Object> potionConfigMap = configurationSection.getValues(false);

        for(Map.Entry<String, Object> entry : potionConfigMap.entrySet()) {
            String potionKey = entry.getKey();
            ConfigurationSection value = (ConfigurationSection) entry.getValue();
            loadSinglePotion(potionKey, value);
        }
    }

    private void loadSinglePotion(String potionKey, ConfigurationSection conf ) {
        // Entries without "Enable: true" are skipped entirely.
        boolean isEnabled = conf.getBoolean( "Enable",  false );

        if( isEnabled ) {
            Potion pot = potionsFactory.getPotionInstance(potionKey);
            // The factory returns null for keys it does not know, and such entries are dropped
            // without a log message.
            if(pot != null) {

                pot.setName(conf.getString("DisplayName"));
                pot.setDescription(conf.getString("Description"));

                // The global "LorePrefix" applies to every potion; when it is absent each potion
                // keeps the prefix it already has.
                String customLorePrefix = plugin.getConfig().getString("LorePrefix");
                if (customLorePrefix != null) {
                  pot.setLorePrefix(customLorePrefix);
                }

                ConfigurationSection recipeSection = conf.getConfigurationSection("Recipe");

                if( recipeSection != null ) {
                    // A failed recipe only logs a warning; the potion is still added, but without
                    // a recipe.
                    boolean isOk = setPotionRecipe(pot, recipeSection);
                    if( !isOk ) {
                        plugin.getLogger().warning( "Could not load recipe for " + potionKey );
                    }
                }

                ConfigurationSection strength = conf.getConfigurationSection("Strength");
                // Missing "From" or "To" default to 0 and 1.
                pot.setRange( strength.getInt("From", 0), strength.getInt("To", 1));

                ConfigurationSection customAttributes = conf.getConfigurationSection("CustomAttributes");
                if (customAttributes != null) {
                  pot.readCustomAttributes(customAttributes);
                }

                potions.add(pot);
            }
        }
    }

    /**
     * Builds a shaped recipe whose result is the potion's item stack, from rows Row1 to Row3 and a
     * symbol-to-material map, and stores it on the potion only if every material resolved. It
     * returns false on the first failure.
     */
    private boolean setPotionRecipe(Potion pot, ConfigurationSection recipeSection) {
        boolean isOk = true;
        int basePotionType = plugin.getConfig().getInt("PotionBase", AWKWARD_POTION_ID);
        ShapedRecipe potionRecipe = new ShapedRecipe(pot.getItemStack());

        ConfigurationSection shapeSection = recipeSection.getConfigurationSection("Shape");
        if( shapeSection != null ) {
            potionRecipe.shape( shapeSection.getString("Row1"), shapeSection.getString("Row2"), shapeSection.getString("Row3") );
        }

        ConfigurationSection materialsSection = recipeSection.getConfigurationSection("Materials");

        if( materialsSection != null ) {
            Map<String, Object> materialsList = materialsSection.getValues(false);

            for( Map.Entry<String, Object> entry : materialsList.entrySet() ) {
                // Only the key's first character is the ingredient symbol, so a key "Ab" binds
                // 'A'.
                Character character = entry.getKey().charAt(0);
                try {
                    Material material;
                    // A numeric value is treated as a material ID, anything else as an enum name;
                    // an unknown name makes valueOf throw, which the catch below handles.
                    if( entry.getValue() instanceof Integer ) {
                        material = Material.getMaterial((Integer) entry.getValue());
                    } else {
                        material = Material.valueOf( (String) entry.getValue() );
                    }

                    if (material == Material.POTION) {
                        // Potion ingredients carry the configured base data value, so only that
                        // potion variant fits the slot.
                        potionRecipe.setIngredient(character, Material.POTION, basePotionType);
                    } else {
                        potionRecipe.setIngredient( character, material );
                    }
                } catch( Exception e ) {
                    // Any exception marks the recipe as failed and stops reading the remaining
                    // materials.
                    isOk = false;
                    break;
                }
            }
        }

        if( isOk ) {
            pot.setRecipe(potionRecipe);
        }

        return isOk;
    }

    @Override
    public void reload() {
        // Destroy all current stuff
        plugin.getLogger().info("Reloading SplashCraft...");
        // Only the list is reset here; server recipes and listeners are undone by
        // SplashCraft.reloadPotions.
        potions.clear();

        // Then re-init
        loadPotions( plugin.getConfig().getConfigurationSection("Potions") );
    }
}
