// Stand-in for Bukkit's InventoryClickEvent.
package org.bukkit.event.inventory;

import org.bukkit.entity.Entity;
import org.bukkit.event.player.PlayerEvent;

/**
 * Bukkit's extends InventoryEvent, not PlayerEvent.
 */
public class InventoryClickEvent extends PlayerEvent {

    public Entity getWhoClicked() {
        return getPlayer();
    }

}
