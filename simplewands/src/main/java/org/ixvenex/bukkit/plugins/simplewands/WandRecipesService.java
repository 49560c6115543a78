/*
 * Builds shaped crafting recipes from the "Recipes" config section, one per wand key, each
 * producing the item returned by plugin.spawnWand. The recipes are kept in a map keyed by wand
 * name. loadFromConfig must run before loadRecipesToServer, because the latter only registers what
 * the map currently holds. unloadRecipesFromServer removes, from the server's full recipe list,
 * shaped recipes whose result is recognised as a wand.
 */
package org.ixvenex.bukkit.plugins.simplewands;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.bukkit.inventory.ShapedRecipe;

public class WandRecipesService {
	SimpleWands plugin;
	Map<String, Recipe> wandRecipes = new HashMap<String, Recipe>();

	public WandRecipesService(SimpleWands plugin) {
		this.plugin = plugin;
	}
	
	/**
	 * Read in wand recipes set by the server owner.
	 * Outputs will be determined by the type by the wand recipe
	 * 
	 * @return amount of recipes loaded
	 */
	public int loadFromConfig() {
		ConfigurationSection recipesConfiguration = plugin.getConfig().getConfigurationSection("Recipes");
		int recipesLoaded = 0;
		// Clearing first makes a reload replace the map's contents, so keys dropped from the
		// config do not linger.
		wandRecipes.clear();
		
		if(recipesConfiguration != null) {
			Set<String> wandKeys = recipesConfiguration.getKeys(false);

			for(String wandKey : wandKeys) {
				ConfigurationSection recipeSection = recipesConfiguration.getConfigurationSection(wandKey);
				
				// Keys for which spawnWand returns null are skipped and not counted.
				ItemStack wandItem = plugin.spawnWand(wandKey);
				if(wandItem != null) {
					ShapedRecipe wandRecipe = new ShapedRecipe(wandItem);
					
					ConfigurationSection shapeSection = recipeSection.getConfigurationSection("Shape");
					if(shapeSection != null) {
						wandRecipe.shape(shapeSection.getString("Row1"),
										 shapeSection.getString("Row2"),
										 shapeSection.getString("Row3"));
					}
					
					ConfigurationSection materialsSection = recipeSection.getConfigurationSection("Materials");
					if(materialsSection != null) {
						Map<String, Object> materialsList = materialsSection.getValues(false);
						for(Map.Entry<String, Object> entry : materialsList.entrySet()) {
							// Only the first character of each Materials key is used as the shape
							// symbol, e.g. "X: STICK" maps 'X' to Material.STICK. An unknown
							// material name makes Material.valueOf throw IllegalArgumentException.
							Character character = entry.getKey().charAt(0);
							Material material = Material.valueOf((String)entry.getValue());
							
							wandRecipe.setIngredient(character, material);
						}
					}
					
					wandRecipes.put(wandKey, wandRecipe);
					recipesLoaded++;
				}
			}
			
			return recipesLoaded;
		}
		
		return recipesLoaded;
	}
	
	public Collection<Recipe> getRecipeList() {
		// This is a live view of the map, so a later loadFromConfig changes what callers see.
		return wandRecipes.values();
	}
	
	/** Load up the recipes to the server */
	public void loadRecipesToServer() {
		Collection<Recipe> recipes = getRecipeList();
		
		for(Recipe wandRecipe : recipes) {
			if(wandRecipe != null) {
				plugin.getLogger().info("Added new recipe for " + wandRecipe.getResult().getType());
				plugin.getServer().addRecipe(wandRecipe);
			}
		}
	}
	
	/** Remove recipes from the server */
	public void unloadRecipesFromServer() {
		Iterator<Recipe> serverRecipes = plugin.getServer().recipeIterator();
		
		while(serverRecipes.hasNext()) {
			Recipe recipe = serverRecipes.next();
			if(recipe instanceof ShapedRecipe) {
				ItemStack item = recipe.getResult();

				// The iterator's own remove allows deletion while walking; all other recipes stay.
				if(plugin.extractWandNameFromItem(item) != null) serverRecipes.remove();
			}
		}
	}
}
