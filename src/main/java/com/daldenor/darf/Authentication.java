/*
 * Tracks whether a player has logged in and stores or checks their password hash. The logged-in
 * flag lives in the player's persistent data container under a plugin-scoped key, while password
 * hashes are read and written by player name through Database and are hashed and verified by
 * PasswordHash. Callers run register or checkPassword first and then logIn; the flag can be
 * cleared again with setLoggedIn or logOut.
 */
package com.daldenor.darf;

import org.bukkit.NamespacedKey;
import org.bukkit.entity.Player;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;

public class Authentication {

    /**
     * Key name only; the constructor joins it with the plugin's namespace, so the flag cannot
     * collide with other plugins' data.
     */
    static final String NS_KEY_LOGGED_IN = "loggedIn";

    // Namespace keys
    private final NamespacedKey loggedInKey;

    // Database
    private final Database database;

    protected Authentication(org.bukkit.plugin.Plugin plugin, Database database) {
        this.database = database;

        // Setup namespace keys
        loggedInKey = new NamespacedKey(plugin, NS_KEY_LOGGED_IN);
    }

    protected void setLoggedIn(Player player, boolean value) {
        PersistentDataContainer pdc = player.getPersistentDataContainer();
        pdc.set(loggedInKey, PersistentDataType.BOOLEAN, value);
    }

    protected boolean isLoggedIn(Player player) {
        PersistentDataContainer pdc = player.getPersistentDataContainer();
        Boolean value = pdc.get(loggedInKey, PersistentDataType.BOOLEAN);
        // A missing entry comes back as null and counts as logged out, as does an explicit false.
        return Boolean.TRUE.equals(value);
    }

    protected void logIn(Player player) {
        setLoggedIn(player, true);
    }

    protected void logOut(Player player) {
        setLoggedIn(player, false);
    }

    /**
     * A name counts as registered only when a hash string is stored under it. Names are used
     * exactly as given, so lookups are case-sensitive.
     */
    protected boolean isRegistered(String name) {
        String passwordHash = database.getPlayerPasswordHash(name);
        return passwordHash != null;
    }

    /**
     * Overwrites any hash already stored for the name; callers check isRegistered first.
     */
    protected void register(String name, String password) {
        String passwordHash = PasswordHash.hashPassword(password);
        database.setPlayerPasswordHash(name, passwordHash);
    }

    protected boolean checkPassword(String name, String password) {
        String passwordHash = database.getPlayerPasswordHash(name);

        if (passwordHash == null) {
            return false; // Already validates that the player is registered
        }

        return PasswordHash.verifyPassword(password, passwordHash);
    }

}
