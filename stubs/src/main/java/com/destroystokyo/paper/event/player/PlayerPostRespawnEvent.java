// Stand-in for Paper's PlayerPostRespawnEvent.
package com.destroystokyo.paper.event.player;

import org.bukkit.event.player.PlayerEvent;

public class PlayerPostRespawnEvent extends PlayerEvent {
}
