// Stand-in for the Bukkit API (not the real server): a shaped recipe's rows and ingredients.
package org.bukkit.inventory;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Material;

public class ShapedRecipe implements Recipe {
    private final ItemStack output;
    private String[] rows;
    private final Map<Character, ItemStack> ingredients = new HashMap<Character, ItemStack>();

    public ShapedRecipe(ItemStack result) {
        this.output = new ItemStack(result);
    }

    public ShapedRecipe shape(String... shape) {
        if (shape == null || shape.length < 1 || shape.length > 3) {
            throw new IllegalArgumentException("Crafting recipes should be 1, 2 or 3 rows");
        }
        for (String row : shape) {
            if (row == null || row.length() < 1 || row.length() > 3) {
                throw new IllegalArgumentException("Crafting rows should be 1, 2 or 3 characters");
            }
        }
        rows = shape.clone();
        // A second call to shape drops every ingredient already set; Bukkit keeps those whose
        // symbol still appears in the new shape.
        ingredients.clear();
        for (String row : rows) {
            for (char c : row.toCharArray()) {
                ingredients.put(c, null);
            }
        }
        return this;
    }

    public ShapedRecipe setIngredient(char key, Material ingredient) { return setIngredient(key, ingredient, 0); }

    public ShapedRecipe setIngredient(char key, Material ingredient, int raw) {
        if (!ingredients.containsKey(key)) {
            throw new IllegalArgumentException("Symbol does not appear in the shape: " + key);
        }
        ingredients.put(key, new ItemStack(ingredient, 1, (short) raw));
        return this;
    }

    public String[] getShape() { return rows.clone(); }
    public Map<Character, ItemStack> getIngredientMap() { return new HashMap<Character, ItemStack>(ingredients); }
    public ItemStack getResult() { return output.clone(); }
}
