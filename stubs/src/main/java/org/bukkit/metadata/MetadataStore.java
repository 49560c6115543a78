// Stand-in for the server's metadata store: values per subject, key and owning plug-in.
package org.bukkit.metadata;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.bukkit.plugin.Plugin;

public class MetadataStore {
    /**
     * Subjects are map keys compared by equals; Bukkit's stores key each value by a string derived
     * from the subject and key.
     */
    private final Map<Object, Map<String, List<MetadataValue>>> values = new HashMap<Object, Map<String, List<MetadataValue>>>();

    private List<MetadataValue> list(Object subject, String key) {
        Map<String, List<MetadataValue>> byKey = values.get(subject);
        if (byKey == null) {
            byKey = new HashMap<String, List<MetadataValue>>();
            values.put(subject, byKey);
        }
        List<MetadataValue> list = byKey.get(key);
        if (list == null) {
            list = new ArrayList<MetadataValue>();
            byKey.put(key, list);
        }
        return list;
    }

    public void set(Object subject, String key, MetadataValue value) {
        List<MetadataValue> list = list(subject, key);
        remove(subject, key, value.getOwningPlugin());
        list.add(value);
    }

    public List<MetadataValue> get(Object subject, String key) {
        return new ArrayList<MetadataValue>(list(subject, key));
    }

    public boolean has(Object subject, String key) {
        return !list(subject, key).isEmpty();
    }

    public void remove(Object subject, String key, Plugin plugin) {
        for (Iterator<MetadataValue> it = list(subject, key).iterator(); it.hasNext();) {
            if (it.next().getOwningPlugin() == plugin) {
                it.remove();
            }
        }
    }
}
