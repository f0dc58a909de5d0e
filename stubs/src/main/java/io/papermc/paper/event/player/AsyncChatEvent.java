// Stand-in for Paper's AsyncChatEvent.
package io.papermc.paper.event.player;

import org.bukkit.event.player.PlayerEvent;

public class AsyncChatEvent extends PlayerEvent {
}
