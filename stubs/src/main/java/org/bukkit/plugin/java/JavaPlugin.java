// Stand-in for Bukkit's JavaPlugin.
package org.bukkit.plugin.java;

import io.papermc.paper.plugin.lifecycle.event.LifecycleEventManager;

import java.io.File;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.bukkit.Server;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {

    private final LifecycleEventManager lifecycleManager = new LifecycleEventManager();
    private Server server;
    private String name;
    private File dataFolder;

    public final void init(Server server, String name, File dataFolder) {
        this.server = server;
        this.name = name;
        this.dataFolder = dataFolder;
    }

    public void onEnable() {
    }

    public Server getServer() {
        return server;
    }

    @Override
    public String getName() {
        return name;
    }

    public File getDataFolder() {
        return dataFolder;
    }

    /**
     * Returns a Log4j logger; Bukkit's returns a java.util.logging one.
     */
    public Logger getLogger() {
        return LogManager.getLogger(name);
    }

    public LifecycleEventManager getLifecycleManager() {
        return lifecycleManager;
    }

}
