// Stand-in for Bukkit's PlayerEvent.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public abstract class PlayerEvent extends Event {

    private Player player;

    public Player getPlayer() {
        return player;
    }

    /**
     * Bukkit sets the player only through constructors.
     */
    public PlayerEvent setPlayer(Player player) {
        this.player = player;
        return this;
    }

}
