// Stand-in for Paper's Commands registrar: runs command lines through the plugin's trees.
package io.papermc.paper.command.brigadier;

import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.tree.LiteralCommandNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Commands {

    private final List<LiteralCommandNode<CommandSourceStack>> nodes = new ArrayList<>();

    public static ArgumentBuilder<CommandSourceStack> literal(String literal) {
        return new ArgumentBuilder<>(literal, null);
    }

    public static ArgumentBuilder<CommandSourceStack> argument(String name, StringArgumentType type) {
        return new ArgumentBuilder<>(name, type);
    }

    public void register(LiteralCommandNode<CommandSourceStack> node) {
        nodes.add(node);
    }

    /**
     * dispatch, absent from Paper, tries each tree in order with fresh argument values.
     */
    public boolean dispatch(CommandSourceStack source, String input) {
        return nodes.stream().anyMatch(node -> node.tree().run(source, input, new HashMap<>()));
    }

}
