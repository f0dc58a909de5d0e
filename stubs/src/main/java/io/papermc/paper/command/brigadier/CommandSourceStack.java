// Stand-in for Paper's CommandSourceStack.
package io.papermc.paper.command.brigadier;

import org.bukkit.entity.Player;

public interface CommandSourceStack {

    Player getSender();

}
