// Stand-in for Brigadier's StringArgumentType: one word or a "quoted string".
package com.mojang.brigadier.arguments;

public class StringArgumentType {

    public static StringArgumentType string() {
        return new StringArgumentType();
    }

}
