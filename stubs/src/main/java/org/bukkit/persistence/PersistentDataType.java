// Stand-in for Bukkit's PersistentDataType.
package org.bukkit.persistence;

public record PersistentDataType<C>(Class<C> type) {

    public static final PersistentDataType<Boolean> BOOLEAN = new PersistentDataType<>(Boolean.class);

}
