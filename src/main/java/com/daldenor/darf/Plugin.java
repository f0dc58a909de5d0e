/*
 * Paper plugin entry point that holds every player behind a password login. On enable it adds a
 * filter to the root logger, opens the YAML database, builds Authentication, registers itself as
 * the event listener and registers the /login and /register Brigadier commands. On join the
 * logged-in flag is cleared and blindness plus invisibility are applied. Until login or
 * registration succeeds, the handlers cancel movement, chat, block changes, interaction, drops,
 * inventory clicks, damage and every other command. A successful command sets the flag and removes
 * both effects.
 */
package com.daldenor.darf;

import com.destroystokyo.paper.event.player.PlayerPostRespawnEvent;
import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.tree.LiteralCommandNode;

import io.papermc.paper.command.brigadier.CommandSourceStack;
import io.papermc.paper.event.player.AsyncChatEvent;
import io.papermc.paper.command.brigadier.Commands;
import io.papermc.paper.plugin.lifecycle.event.types.LifecycleEvents;

import java.io.File;
import java.util.Locale;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.core.Logger;
import org.bukkit.Bukkit;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class Plugin extends JavaPlugin implements Listener {

    /**
     * Resolved inside the plugin's data folder.
     */
    static final String DB_FILE_NAME = "database.yml";

    static final String CMD_LOGIN = "login";
    static final String CMD_REGISTER = "register";

    /**
     * These names are used both to build the command tree and to read the parsed values back out
     * of the context.
     */
    static final String ARG_PASSWD = "password";
    static final String ARG_PASSWD_CONFIRM = "password-confirm";

    // Potion effects
    private final PotionEffect blindnessEffect = new PotionEffect(PotionEffectType.BLINDNESS, Integer.MAX_VALUE, 1);
    /**
     * A duration of Integer.MAX_VALUE ticks keeps this effect and the blindness above active until
     * unblockPlayer removes them; amplifier 1 is level II.
     */
    private final PotionEffect invisibilityEffect = new PotionEffect(PotionEffectType.INVISIBILITY, Integer.MAX_VALUE,
            1);

    // Authentication
    private Authentication auth;

    @Override
    public void onEnable() {
        // Setup log filter
        Logger rootLogger = (Logger) LogManager.getRootLogger();
        // The cast to the log4j core Logger is needed because addFilter exists only there; the
        // filter then sees log events routed through the root logger.
        rootLogger.addFilter(new LogFilter());

        // Setup database
        File databaseFile = new File(getDataFolder(), DB_FILE_NAME);
        // Created before Authentication, which needs it.
        Database database = new Database(databaseFile);

        // Setup authentication
        auth = new Authentication(this, database);

        // Register event listeners
        Bukkit.getPluginManager().registerEvents(this, this);

        // Register commands
        this.getLifecycleManager().registerEventHandler(LifecycleEvents.COMMANDS, event -> {
            // Commands are registered through the lifecycle COMMANDS event rather than through the
            // plugin descriptor.
            final Commands registrar = event.registrar();

            // StringArgumentType.string() accepts a single word or a quoted phrase, so a password
            // containing spaces must be quoted.
            LiteralCommandNode<CommandSourceStack> loginCommand = Commands.literal(CMD_LOGIN)
                    .then(Commands.argument(ARG_PASSWD, StringArgumentType.string())
                            .executes(this::executeLoginCommand))
                    .build();

            // The confirmation is nested under the password, so the executor runs only when both
            // arguments are present.
            LiteralCommandNode<CommandSourceStack> registerCommand = Commands.literal(CMD_REGISTER)
                    .then(Commands.argument(ARG_PASSWD, StringArgumentType.string())
                            .then(Commands.argument(ARG_PASSWD_CONFIRM, StringArgumentType.string())
                                    .executes(this::executeRegisterCommand)))
                    .build();

            registrar.register(loginCommand);
            registrar.register(registerCommand);
        });

        // Log
        getLogger().info("Plugin enabled");
    }

    /**
     * Returns Command.SINGLE_SUCCESS when the login succeeds and 0 in every other case.
     */
    private int executeLoginCommand(CommandContext<CommandSourceStack> context) {
        String name = context.getSource().getSender().getName();
        // A non-player sender such as the console normally matches no online player, so the
        // command ends silently.
        Player player = getServer().getPlayerExact(name);

        if (player == null)
            return 0;

        if (auth.isLoggedIn(player)) {
            Message.send(player, "You are already logged in!");
            return 0;
        }

        String password = context.getArgument(ARG_PASSWD, String.class);

        // checkPassword also returns false for unknown names, so one error message covers both a
        // wrong password and a missing registration.
        if (auth.checkPassword(name, password)) {
            auth.logIn(player);
            unblockPlayer(player);
            Message.sendSuccess(player, "Login successful!");
            return Command.SINGLE_SUCCESS;
        }

        Message.sendError(player, "Login failed. Use the correct password or register via the /" + CMD_REGISTER
                + " command.");
        return 0;
    }

    private int executeRegisterCommand(CommandContext<CommandSourceStack> context) {
        String name = context.getSource().getSender().getName();
        Player player = getServer().getPlayerExact(name);

        if (player == null)
            return 0;

        if (auth.isLoggedIn(player)) {
            Message.send(player, "You are already logged in!");
            return 0;
        }

        String password = context.getArgument(ARG_PASSWD, String.class);
        String passwordConfirm = context.getArgument(ARG_PASSWD_CONFIRM, String.class);

        // Exact, case-sensitive comparison; "abc" and "ABC" do not match.
        if (!password.equals(passwordConfirm)) {
            Message.sendError(player, "Passwords do not match!");
            return 0;
        }

        // Checked after the match test, so a mismatch is reported even for a name that is already
        // registered.
        if (auth.isRegistered(name)) {
            Message.sendError(player, "This player name is already registered! Please log in via the /" + CMD_LOGIN
                    + " command.");
            return 0;
        }

        // The player is logged in right away and does not need to run /login afterwards.
        auth.register(name, password);
        auth.logIn(player);
        unblockPlayer(player);
        Message.sendSuccess(player, "Registration successful!");

        return Command.SINGLE_SUCCESS;
    }

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event) {
        Player player = event.getPlayer();

        // The flag is stored in persistent player data, which survives logout, so it is reset here
        // to make every session log in again.
        auth.setLoggedIn(player, false);
        blockPlayer(player);

        Message.sendEmphasis(player,
                "Welcome! Please log in (/" + CMD_LOGIN + ") or register (/" + CMD_REGISTER + ") to start playing.");
    }

    @EventHandler
    public void onPlayerPostRespawn(PlayerPostRespawnEvent event) {
        Player player = event.getPlayer();

        // Dying clears potion effects, so a player who is still logged out gets them back once the
        // respawn has finished.
        if (!auth.isLoggedIn(player))
            blockPlayer(player);
    }

    @EventHandler
    public void onPlayerMove(PlayerMoveEvent event) {
        Player player = event.getPlayer();

        if (!auth.isLoggedIn(player))
            event.setCancelled(true);
    }

    @EventHandler
    public void onPlayerCommand(PlayerCommandPreprocessEvent event) {
        Player player = event.getPlayer();

        if (auth.isLoggedIn(player))
            return;

        String message = event.getMessage();
        // Extracts the command label. For example, "/Login secret" becomes "Login secret", is cut
        // at the space to "Login" and is lowercased to "login".
        String label = message.startsWith("/") ? message.substring(1) : message;
        int space = label.indexOf(' ');
        if (space >= 0)
            label = label.substring(0, space);
        label = label.toLowerCase(Locale.ROOT);

        // Strips a namespaced form such as "<pluginname>:login" down to "login", so both spellings
        // stay allowed.
        String namespace = getName().toLowerCase(Locale.ROOT) + ":";
        if (label.startsWith(namespace))
            label = label.substring(namespace.length());

        if (label.equals(CMD_LOGIN) || label.equals(CMD_REGISTER))
            return;

        event.setCancelled(true);
        Message.sendError(player,
                "Please log in (/" + CMD_LOGIN + ") or register (/" + CMD_REGISTER + ") first.");
    }

    @EventHandler
    public void onPlayerChat(AsyncChatEvent event) {
        Player player = event.getPlayer();

        // The error message goes only to the sender.
        if (!auth.isLoggedIn(player)) {
            event.setCancelled(true);
            Message.sendError(player,
                    "Please log in (/" + CMD_LOGIN + ") or register (/" + CMD_REGISTER + ") first.");
        }
    }

    @EventHandler
    public void onBlockBreak(BlockBreakEvent event) {
        if (!auth.isLoggedIn(event.getPlayer()))
            event.setCancelled(true);
    }

    @EventHandler
    public void onBlockPlace(BlockPlaceEvent event) {
        if (!auth.isLoggedIn(event.getPlayer()))
            event.setCancelled(true);
    }

    @EventHandler
    public void onPlayerInteract(PlayerInteractEvent event) {
        if (!auth.isLoggedIn(event.getPlayer()))
            event.setCancelled(true);
    }

    @EventHandler
    public void onPlayerDropItem(PlayerDropItemEvent event) {
        if (!auth.isLoggedIn(event.getPlayer()))
            event.setCancelled(true);
    }

    @EventHandler
    public void onInventoryClick(InventoryClickEvent event) {
        // The clicker can be any HumanEntity, so the type is checked before the cast.
        if (event.getWhoClicked() instanceof Player && !auth.isLoggedIn((Player) event.getWhoClicked()))
            event.setCancelled(true);
    }

    /**
     * Damage is cancelled if a logged-out player is involved on either side. The damaged player is
     * checked first; the damager is checked when the damaged entity is not a logged-out player.
     */
    @EventHandler
    public void onDamage(EntityDamageByEntityEvent event) {
        final Entity damaged = event.getEntity();
        final Entity damager = event.getDamager();

        // Example: a logged-in player hit by a zombie passes the first test, the zombie is not a
        // Player, player stays null and the damage proceeds.
        Player player = null;
        if (damaged instanceof Player && !auth.isLoggedIn((Player) damaged))
            player = (Player) damaged;
        else if (damager instanceof Player)
            player = (Player) damager;

        if (player == null)
            return;

        // This check only matters when player came from the damager branch, since the damaged
        // branch already proved the player is logged out.
        if (!auth.isLoggedIn(player))
            event.setCancelled(true);
    }

    private void blockPlayer(Player player) {
        player.addPotionEffect(blindnessEffect);
        player.addPotionEffect(invisibilityEffect);
    }

    private void unblockPlayer(Player player) {
        // Removes these effect types whatever their source, including effects that were not
        // applied by blockPlayer.
        player.removePotionEffect(PotionEffectType.BLINDNESS);
        player.removePotionEffect(PotionEffectType.INVISIBILITY);
    }

}
