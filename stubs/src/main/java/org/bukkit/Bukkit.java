// Stand-in for Bukkit's Bukkit.
package org.bukkit;

import org.bukkit.plugin.PluginManager;

public final class Bukkit {

    static Server server;

    public static PluginManager getPluginManager() {
        return server.pluginManager;
    }

}
