// Stand-in for Brigadier's argument builders: a literal, or a string argument when it has a type.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.tree.LiteralCommandNode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ArgumentBuilder<S> {

    static final Pattern WORD = Pattern.compile("\"([^\"]*)\"|[^ \"]+");

    private final String name;
    private final StringArgumentType type;
    private final List<ArgumentBuilder<S>> arguments = new ArrayList<>();
    private Command<S> command;

    public ArgumentBuilder(String name, StringArgumentType type) {
        this.name = name;
        this.type = type;
    }

    public ArgumentBuilder<S> then(ArgumentBuilder<S> argument) {
        arguments.add(argument);
        return this;
    }

    public ArgumentBuilder<S> executes(Command<S> command) {
        this.command = command;
        return this;
    }

    public LiteralCommandNode<S> build() {
        return new LiteralCommandNode<>(this);
    }

    /**
     * run, absent from Brigadier, parses and executes in one pass; quoted words take no backslash
     * escapes and unquoted ones accept any character but space and quote, unlike Brigadier's
     * string().
     */
    public boolean run(S source, String input, Map<String, Object> values) {
        Matcher word = WORD.matcher(input);
        if (!word.lookingAt() || type == null && !word.group().equals(name))
            return false;
        if (type != null)
            values.put(name, word.group(1) != null ? word.group(1) : word.group());

        String rest = input.substring(word.end());
        if (rest.isEmpty() && command != null) {
            command.run(new CommandContext<>(source, values));
            return true;
        }
        return rest.startsWith(" ")
                && arguments.stream().anyMatch(argument -> argument.run(source, rest.substring(1), values));
    }

}
