// Stand-in for the Paper server: a console that enables the plugin and plays its players' actions.
package org.bukkit;

import com.destroystokyo.paper.event.player.PlayerPostRespawnEvent;

import io.papermc.paper.command.brigadier.Commands;
import io.papermc.paper.event.player.AsyncChatEvent;
import io.papermc.paper.plugin.lifecycle.event.types.LifecycleEvents;

import java.io.File;
import java.util.Locale;
import java.util.Map;
import java.util.Scanner;
import java.util.TreeMap;
import java.util.function.Supplier;

import net.kyori.adventure.text.Component;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.logging.log4j.core.config.Configurator;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {

    static final Map<String, Supplier<PlayerEvent>> ACTIONS = Map.of(
            "move", PlayerMoveEvent::new,
            "break", BlockBreakEvent::new,
            "place", BlockPlaceEvent::new,
            "interact", PlayerInteractEvent::new,
            "drop", PlayerDropItemEvent::new,
            "click", InventoryClickEvent::new,
            "respawn", PlayerPostRespawnEvent::new);

    final PluginManager pluginManager = new PluginManager();
    private final Map<String, Player> players = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    private final Commands commands = new Commands();
    private final Logger logger;
    private final String namespace;

    public Server(File pluginsFolder) throws ReflectiveOperationException {
        Configurator.setRootLevel(Level.INFO);
        logger = LogManager.getLogger("Server");
        Bukkit.server = this;

        // plugin.yml comes from the classpath; its main class needs a public no-argument
        // constructor.
        Map<String, String> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
        String name = description.get("name");
        namespace = "^" + name.toLowerCase(Locale.ROOT) + ":";
        JavaPlugin plugin = (JavaPlugin) Class.forName(description.get("main")).getConstructor().newInstance();
        plugin.init(this, name, new File(pluginsFolder, name));
        plugin.onEnable();
        // Commands are registered only after onEnable, through a single COMMANDS event whose
        // registrar is this server's Commands.
        plugin.getLifecycleManager().fire(LifecycleEvents.COMMANDS, () -> commands);
    }

    public static void main(String[] args) throws ReflectiveOperationException {
        Server server = new Server(new File("plugins"));
        Scanner in = new Scanner(System.in);
        while (in.hasNextLine())
            server.handle(in.nextLine());
    }

    public Player getPlayerExact(String name) {
        return players.get(name);
    }

    public void handle(String line) throws ReflectiveOperationException {
        String[] words = line.split(" ", 3);
        if (words[0].equals("join")) {
            // A returning name gets its earlier Player back, so persistent data lasts while this
            // Server runs.
            call(new PlayerJoinEvent().setPlayer(players.computeIfAbsent(words[1], Player::new)));
            return;
        }

        Player player = players.get(words[0]);
        String action = words[1];
        if (action.startsWith("/")) {
            String command = line.substring(words[0].length() + 1);
            logger.info(player.getName() + " issued server command: " + command);
            // Trees get the line without its slash and namespace prefix; the unknown-command reply
            // needs a passing event and no matching tree.
            if (call(new PlayerCommandPreprocessEvent(command).setPlayer(player))
                    && !commands.dispatch(() -> player, command.substring(1).replaceFirst(namespace, "")))
                player.sendMessage(Component.text("Unknown or incomplete command"));
        } else if (action.equals("chat")) {
            if (call(new AsyncChatEvent().setPlayer(player)))
                System.out.println("<" + player.getName() + "> " + words[2]);
        } else if (action.equals("hit")) {
            Player target = players.get(words[2]);
            call(new EntityDamageByEntityEvent(player, target != null ? target : new Entity()));
        } else {
            call(ACTIONS.get(action).get().setPlayer(player));
        }
    }

    private boolean call(Event event) throws ReflectiveOperationException {
        pluginManager.callEvent(event);
        if (event.isCancelled())
            System.out.println(event.getClass().getSimpleName() + " cancelled");
        return !event.isCancelled();
    }

}
