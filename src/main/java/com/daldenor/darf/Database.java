/*
 * Keeps player password hashes in a YAML file that is loaded into memory once at construction and
 * rewritten in full after each change. Each hash sits at players.<name>.password_hash, so reads
 * only touch the in-memory copy.
 */
package com.daldenor.darf;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.YamlConfiguration;

public class Database {

    static final String YAML_KEY_PLAYERS = "players";
    static final String YAML_KEY_PASSWD_HASH = "password_hash";

    private File path = null;
    private YamlConfiguration data = null;

    protected Database(File path) {
        this.path = path;

        // Create folder if not exists
        path.getParentFile().mkdirs();

        // Load or create
        if (path.exists()) {
            data = YamlConfiguration.loadConfiguration(path);
        } else {
            data = new YamlConfiguration();
        }
    }

    protected String getPlayerPasswordHash(String name) {
        String key = getPasswordHashKey(name);
        // Returns null when the path is absent.
        return data.getString(key);
    }

    protected void setPlayerPasswordHash(String name, String passwordHash) {
        String key = getPasswordHashKey(name);

        data.set(key, passwordHash);

        try {
            data.save(path);
        } catch (IOException e) {
            // The in-memory value is already set, so on failure memory and disk disagree until a
            // later save succeeds.
            throw new RuntimeException(e);
        }
    }

    private String getPasswordHashKey(String name) {
        // For example, "Steve" gives "players.Steve.password_hash". A dot inside a name adds
        // another nesting level.
        return YAML_KEY_PLAYERS + "." + name + "." + YAML_KEY_PASSWD_HASH;
    }

}
