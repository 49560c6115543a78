// Stand-in for the Bukkit API (not the real server): slots of item stacks; the stacks in the
// slots are the live ones.
package org.bukkit.inventory;

import java.util.HashMap;

import org.bukkit.Material;

/**
 * A plain class with fixed-size storage here, whereas Bukkit's Inventory is an interface the
 * server implements.
 */
public class Inventory {
    protected final ItemStack[] contents;

    public Inventory(int size) {
        contents = new ItemStack[size];
    }

    public int getSize() { return contents.length; }
    public ItemStack getItem(int index) { return contents[index]; }
    public void setItem(int index, ItemStack item) { contents[index] = item == null || item.getType() == Material.AIR || item.getAmount() <= 0 ? null : item; }
    public void clear(int index) { contents[index] = null; }

    public void clear() {
        for (int i = 0; i < contents.length; i++) {
            contents[i] = null;
        }
    }

    public int firstEmpty() {
        for (int i = 0; i < contents.length; i++) {
            if (contents[i] == null) {
                return i;
            }
        }
        return -1;
    }

    public boolean contains(Material material, int amount) {
        int total = 0;
        for (ItemStack s : contents) {
            if (s != null && s.getType() == material) {
                total += s.getAmount();
            }
        }
        return total >= amount;
    }

    /** Stacks onto similar stacks, then into empty slots; returns what did not fit, by argument index. */
    public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
        HashMap<Integer, ItemStack> leftover = new HashMap<Integer, ItemStack>();
        // A null stack throws NullPointerException here; Bukkit checks for null elements and
        // throws IllegalArgumentException.
        for (int i = 0; i < items.length; i++) {
            int left = items[i].getAmount();
            for (int slot = 0; slot < contents.length && left > 0; slot++) {
                ItemStack s = contents[slot];
                if (s != null && s.isSimilar(items[i]) && s.getAmount() < s.getMaxStackSize()) {
                    int move = Math.min(left, s.getMaxStackSize() - s.getAmount());
                    s.setAmount(s.getAmount() + move);
                    left -= move;
                }
            }
            for (int slot = firstEmpty(); slot >= 0 && left > 0; slot = firstEmpty()) {
                ItemStack s = items[i].clone();
                s.setAmount(Math.min(left, s.getMaxStackSize()));
                contents[slot] = s;
                left -= s.getAmount();
            }
            if (left > 0) {
                ItemStack rest = items[i].clone();
                rest.setAmount(left);
                leftover.put(i, rest);
            }
        }
        return leftover;
    }

    /** Takes similar stacks away; returns what could not be found, by argument index. */
    public HashMap<Integer, ItemStack> removeItem(ItemStack... items) {
        HashMap<Integer, ItemStack> leftover = new HashMap<Integer, ItemStack>();
        // As in addItem, a null stack throws NullPointerException here rather than Bukkit's
        // IllegalArgumentException.
        for (int i = 0; i < items.length; i++) {
            int left = items[i].getAmount();
            for (int slot = 0; slot < contents.length && left > 0; slot++) {
                ItemStack s = contents[slot];
                if (s != null && s.isSimilar(items[i])) {
                    int take = Math.min(left, s.getAmount());
                    s.setAmount(s.getAmount() - take);
                    left -= take;
                    if (s.getAmount() <= 0) {
                        contents[slot] = null;
                    }
                }
            }
            if (left > 0) {
                ItemStack rest = items[i].clone();
                rest.setAmount(left);
                leftover.put(i, rest);
            }
        }
        return leftover;
    }
}
