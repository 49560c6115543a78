// Stand-in for the Bukkit API (not the real server): wool whose colour is its data.
package org.bukkit.material;

import org.bukkit.DyeColor;
import org.bukkit.Material;

public class Wool extends MaterialData {
    public Wool(byte data) {
        super(Material.WOOL, data);
    }

    public DyeColor getColor() {
        return DyeColor.getByWoolData(getData());
    }
}
