// Stand-in for the Bukkit API (not the real server).
package org.bukkit.entity;

import org.bukkit.inventory.HorseInventory;

public interface Horse extends Animals {
    Color getColor();

    void setColor(Color color);

    void setStyle(Style style);

    void setVariant(Variant variant);

    HorseInventory getInventory();

    enum Color {
        WHITE, CREAMY, CHESTNUT, BROWN, BLACK, GRAY, DARK_BROWN
    }

    enum Style {
        NONE, WHITE, WHITEFIELD, WHITE_DOTS, BLACK_DOTS
    }

    enum Variant {
        HORSE, DONKEY, MULE, UNDEAD_HORSE, SKELETON_HORSE
    }
}
