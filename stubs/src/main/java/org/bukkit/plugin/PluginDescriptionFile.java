// Stand-in for the Bukkit API (not the real server): the fields of a plugin.yml.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Collections;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile {
    private final Map<String, Object> map;

    @SuppressWarnings("unchecked")
    public PluginDescriptionFile(InputStream stream) {
        Object loaded = new Yaml().load(stream);
        this.map = loaded instanceof Map ? (Map<String, Object>) loaded : Collections.<String, Object>emptyMap();
    }

    /**
     * A missing field gives the text "null"; Bukkit rejects such a file.
     */
    public String getName() { return String.valueOf(map.get("name")); }
    public String getMain() { return String.valueOf(map.get("main")); }
    public String getVersion() { return String.valueOf(map.get("version")); }

    /** The commands section: name to its settings (usage, aliases, ...). */
    @SuppressWarnings("unchecked")
    public Map<String, Map<String, Object>> getCommands() {
        Object c = map.get("commands");
        return c instanceof Map ? (Map<String, Map<String, Object>>) c : Collections.<String, Map<String, Object>>emptyMap();
    }

    /** The permissions section: node to its settings (default, ...). */
    @SuppressWarnings("unchecked")
    public Map<String, Map<String, Object>> getPermissions() {
        Object p = map.get("permissions");
        return p instanceof Map ? (Map<String, Map<String, Object>>) p : Collections.<String, Map<String, Object>>emptyMap();
    }
}
