// Stand-in for the Bukkit API (not the real server): a material with its data byte.
package org.bukkit.material;

import org.bukkit.Material;

public class MaterialData {
    private final Material type;
    private byte data;

    public MaterialData(Material type, byte data) {
        this.type = type;
        this.data = data;
    }

    public MaterialData(Material type) {
        this(type, (byte) 0);
    }

    /** The data class of a material: wool gives Wool. */
    public static MaterialData of(Material type, byte data) {
        return type == Material.WOOL ? new Wool(data) : new MaterialData(type, data);
    }

    public byte getData() { return data; }

    @Override
    public String toString() {
        return type + "(" + data + ")";
    }
}
