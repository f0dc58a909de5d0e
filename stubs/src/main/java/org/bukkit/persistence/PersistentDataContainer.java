// Stand-in for Bukkit's PersistentDataContainer, kept in memory while the server runs.
package org.bukkit.persistence;

import java.util.HashMap;

import org.bukkit.NamespacedKey;

public class PersistentDataContainer extends HashMap<NamespacedKey, Object> {

    public <C> void set(NamespacedKey key, PersistentDataType<C> type, C value) {
        put(key, value);
    }

    public <C> C get(NamespacedKey key, PersistentDataType<C> type) {
        return type.type().cast(get(key));
    }

}
