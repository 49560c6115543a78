/*
 * Plugin entry point. On enable it writes the default config if none exists, reads the debug flag,
 * builds the potion service, then adds each potion's recipe to the server and registers each
 * potion as an event listener before wiring up the "splashcraft" command and its tab completer.
 * reloadPotions undoes the recipes, listeners and tasks before rebuilding. onDisable drops
 * listeners and tasks.
 */
package org.ixvenex.bukkit.plugins.splashcraft;

import java.util.Iterator;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.command.TabCompleter;
import org.bukkit.event.HandlerList;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.plugin.java.JavaPlugin;
import org.ixvenex.bukkit.plugins.splashcraft.potion.Potion;

public class SplashCraft extends JavaPlugin {
    private final SplashCraftCommandExecutor commandExecutor = new SplashCraftCommandExecutor(this);
    private PotionService potionService;

    /**
     * Counts only recipes the server accepted; reset to zero on reload.
     */
    private int recipesLoaded = 0;
    private boolean isDebug;
    private final TabCompleter commandCompleter = new SplashCraftCommandCompleter(this);

    public void onDisable() {
        HandlerList.unregisterAll(this);
        getLogger().info("Removed splash events.");

        getServer().getScheduler().cancelTasks(this);
        getLogger().info("Removed all tasks.");
    }

    public void onEnable() {
        saveDefaultConfig();

        // Read once here; the reload command does not update it.
        this.isDebug = getConfig().getBoolean("debug", false);

        potionService = new DefaultPotionService(this);
        loadPotionsToServer();

        getCommand("splashcraft").setExecutor(commandExecutor);
        getCommand("splashcraft").setTabCompleter(commandCompleter);
    }

    public PotionService getPotionService() {
        return potionService;
    }

    public int getRecipesLoaded() {
        return recipesLoaded;
    }

    private void loadPotionsToServer() {
        List<Potion> potions = potionService.getPotionList();

        for(Potion potion : potions) {
            Recipe potionRecipe = potion.getRecipe();
            // A recipe the server rejects is not counted, but the potion is still registered as a
            // listener below.
            if(potionRecipe != null && getServer().addRecipe(potionRecipe)) {
                recipesLoaded++;
            }
            getServer().getPluginManager().registerEvents(potion, this);
        }
    }

    public boolean isDebug() {
        return isDebug;
    }

    public void reloadPotions() {
        
        // Recipes are removed while the old potions are still loaded, because getPotionByItemStack
        // matches against the current list; reloading the service first would leave the old
        // recipes on the server.
        Iterator<Recipe> serverRecipes = getServer().recipeIterator();
        while( serverRecipes.hasNext() ) {
            Recipe recipe = serverRecipes.next();

            if( recipe instanceof ShapedRecipe ) {
                ItemStack item = recipe.getResult();
                // Only shaped recipes whose potion result matches a loaded potion are removed, so
                // recipes from other sources stay.
                if( item.getType() == Material.POTION && this.potionService.getPotionByItemStack(item) != null ) {
                    serverRecipes.remove();
                }
            }
        }

        recipesLoaded = 0;

        // Destroy all current stuff and destroy potion listeners
        HandlerList.unregisterAll(this);

        getServer().getScheduler().cancelTasks(this);

        potionService.reload();
        loadPotionsToServer();
    }
}
