// Stand-in for the Bukkit API (not the real server): a metadata value that never changes.
package org.bukkit.metadata;

import org.bukkit.plugin.Plugin;

public class FixedMetadataValue implements MetadataValue {
    private final Plugin owningPlugin;
    private final Object value;

    public FixedMetadataValue(Plugin owningPlugin, Object value) {
        this.owningPlugin = owningPlugin;
        this.value = value;
    }

    public Object value() { return value; }
    /**
     * Text that is not a number throws here; Bukkit gives 0.
     */
    public int asInt() { return value instanceof Number ? ((Number) value).intValue() : Integer.parseInt(asString()); }
    public String asString() { return value == null ? "" : value.toString(); }
    public Plugin getOwningPlugin() { return owningPlugin; }
}
