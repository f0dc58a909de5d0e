/*
 * Sends chat messages to a player behind a gray-bracketed gold "Darf" prefix. The text appears in
 * the default color, or in green, red or light purple for success, error and emphasis.
 */
package com.daldenor.darf;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;

import org.bukkit.entity.Player;

public class Message {

    /**
     * Built once and shared. Adventure components are immutable, so each append returns a new
     * component and the prefix itself stays unchanged.
     */
    private static final Component PREFIX = Component.text("[").color(NamedTextColor.GRAY)
            .append(Component.text("Darf").color(NamedTextColor.GOLD))
            .append(Component.text("] ").color(NamedTextColor.GRAY));

    protected static void send(Player player, String message) {
        player.sendMessage(PREFIX.append(Component.text(message)));
    }

    protected static void sendSuccess(Player player, String message) {
        player.sendMessage(PREFIX.append(Component.text(message).color(NamedTextColor.GREEN)));
    }

    protected static void sendError(Player player, String message) {
        player.sendMessage(PREFIX.append(Component.text(message).color(NamedTextColor.RED)));
    }

    protected static void sendEmphasis(Player player, String message) {
        player.sendMessage(PREFIX.append(Component.text(message).color(NamedTextColor.LIGHT_PURPLE)));
    }

}
