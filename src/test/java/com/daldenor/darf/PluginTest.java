/*
 * Drives the plugin through the console Server, which enables it from plugin.yml and plays text
 * lines such as "alice move" or "alice /login x" as player events. Tests assert on printed
 * effects, messages to players and "cancelled" lines. A new Server is built before each test over
 * that test's temporary plugins folder, and a test may call start again to rebuild it over the
 * same folder.
 */
package com.daldenor.darf;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.entity.Entity;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// The plugin on the stand-in server; run returns what the console prints for the lines.
class PluginTest {

    /**
     * JUnit gives each test its own empty folder, and a second start inside a test reuses it, so
     * anything written there outlives the rebuilt Server.
     */
    @TempDir
    File plugins;

    Server server;

    @BeforeEach
    void start() throws Exception {
        server = new Server(plugins);
    }

    String run(String... lines) throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        // Autoflush sends each println to the buffer at once; the finally puts the real stream
        // back even when handle throws, so later output is not captured by mistake.
        System.setOut(new PrintStream(buffer, true));
        try {
            for (String line : lines)
                server.handle(line);
        } finally {
            System.setOut(out);
        }
        return buffer.toString();
    }

    @Test
    void joinBlocksThePlayer() throws Exception {
        String output = run("join alice", "alice move");

        assertTrue(output.contains("alice gains BLINDNESS\nalice gains INVISIBILITY\nto alice: [Darf] Welcome!"));
        assertTrue(output.contains("PlayerMoveEvent cancelled"));
    }

    @Test
    void register() throws Exception {
        String mismatch = run("join alice", "alice /register a b", "alice move");
        assertTrue(mismatch.contains("Passwords do not match!"));
        assertTrue(mismatch.contains("PlayerMoveEvent cancelled"));

        String success = run("alice /register a a", "alice move");
        assertTrue(success.contains("alice loses BLINDNESS\nalice loses INVISIBILITY\nto alice: [Darf] Reg"));
        assertFalse(success.contains("cancelled"));

        // After rejoining the same Server, a second register is refused.
        assertTrue(run("join alice", "alice /register c c").contains("already registered"));
    }

    @Test
    void loginAfterRejoinAndRestart() throws Exception {
        run("join alice", "alice /register secret secret");

        String wrong = run("join alice", "alice /login wrong", "alice move");
        assertTrue(wrong.contains("Login failed."));
        assertTrue(wrong.contains("PlayerMoveEvent cancelled"));

        String right = run("alice /login secret", "alice move", "alice /login secret");
        assertTrue(right.contains("alice loses INVISIBILITY\nto alice: [Darf] Login successful!"));
        assertFalse(right.contains("cancelled"));
        assertTrue(right.contains("You are already logged in!"));

        // start rebuilds the Server and the plugin over the same folder, so players and their
        // in-memory data start empty while files written to the folder remain.
        start();
        assertTrue(run("join alice", "alice /login secret").contains("Login successful!"));
    }

    @Test
    void loggedOutPlayerCanDoNothingButLogIn() throws Exception {
        String[] actions = { "alice move", "alice chat hi", "alice break", "alice place", "alice interact",
                "alice drop", "alice click", "alice /spawn" };
        run("join alice");

        // split gives one more piece than there are separators, so with eight actions each
        // cancelled once there are nine pieces and the count is eight; output ends with a newline
        // after the last match, so that trailing piece is non-empty and kept.
        assertEquals(actions.length, run(actions).split("Event cancelled").length - 1);

        // These commands must pass while logged out; the register at the end logs alice in, so the
        // same actions are then all allowed.
        assertFalse(run("alice /login a", "alice /darf:login a", "alice /register a a").contains("cancelled"));
        assertFalse(run(actions).contains("cancelled"));
    }

    @Test
    void respawnBlocksALoggedOutPlayerAgain() throws Exception {
        run("join alice", "join bob", "bob /register b b");

        assertTrue(run("alice respawn").contains("alice gains BLINDNESS"));
        // bob registered, so his respawn applies no effects.
        assertFalse(run("bob respawn").contains("gains"));
    }

    @Test
    void damageWithALoggedOutPlayerOnEitherSideIsCancelled() throws Exception {
        run("join alice", "join bob", "bob /register b b");

        assertTrue(run("alice hit bob").contains("cancelled"));
        // zombie names no player, so Server makes a plain Entity as the target.
        assertFalse(run("bob hit zombie").contains("cancelled"));

        // Built by hand because a console line always has a player as damager; here the logged-out
        // alice is the one hit.
        EntityDamageByEntityEvent mobHit = new EntityDamageByEntityEvent(new Entity(), server.getPlayerExact("alice"));
        Bukkit.getPluginManager().callEvent(mobHit);
        assertTrue(mobHit.isCancelled());
    }

}
