/*
 * Converts between a schematic id and the item stack that carries it. toItemStack writes the
 * configured lore prefix plus the id as the first lore line, and the ItemStack constructor reads
 * it back by stripping that same prefix, so both sides must use the same loreIdentifier.
 */
package org.ixvenex.bukkit.plugins.structureinabox.item;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.ixvenex.bukkit.plugins.structureinabox.ConfigurationService;

public class StructureInABoxItem {

    final String schematicId;

    public StructureInABoxItem(ItemStack item, String loreIdentifier) {
        this.schematicId = getSchematicFromItem(item, loreIdentifier);
    }

    public StructureInABoxItem(String schematicId) {
        this.schematicId = schematicId;
    }

    public String getSchematicId() {
        return schematicId;
    }

    public ItemStack toItemStack(ConfigurationService config) {
        // build a valid structure in a box (SiB)
        ItemStack sib = new ItemStack(config.getBoxMaterial());
        ItemMeta sibMeta = sib.getItemMeta();
        List<String> loreList = new ArrayList<String>();
        // The id must go in the first lore line, since getSchematicFromItem reads only index 0.
        loreList.add(config.getLoreIdentifier() + schematicId);
        loreList.add(config.getInstructionLine());
        sibMeta.setLore(loreList);
        sibMeta.setDisplayName(config.getSibDisplayName());
        sib.setItemMeta(sibMeta);
        return sib;
    }

    private static String getSchematicFromItem(ItemStack item,
                                               String loreIdentifier) {
        // Stays null when the item has no meta, has no lore, or has a first lore line without the
        // prefix.
        String schematic = null;
        if (item.hasItemMeta()) {
            ItemMeta itemMeta = item.getItemMeta();
            if (itemMeta.hasLore()) {
                List<String> lore = itemMeta.getLore();
                String firstLine = lore.get(0);
                if (firstLine != null &&
                        firstLine.startsWith(loreIdentifier)) {
                    // For example, prefix "Schematic: " and line "Schematic: house" yield "house".
                    schematic = firstLine.substring(
                            loreIdentifier.length());
                }
            }
        }
        return schematic;
    }

}
