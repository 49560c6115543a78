// Stand-in for the Bukkit API (not the real server).
package org.bukkit.metadata;

import org.bukkit.plugin.Plugin;

public interface MetadataValue {
    Object value();

    int asInt();

    String asString();

    Plugin getOwningPlugin();
}
