// Stand-in for Brigadier: string arguments (single words).
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class StringArgumentType implements ArgumentType<String> {
    private StringArgumentType() {}

    /** A word of 0-9, A-Z, a-z, _, -, . and +. */
    public static StringArgumentType word() {
        return new StringArgumentType();
    }

    public static String getString(CommandContext<?> context, String name) {
        return context.getArgument(name, String.class);
    }

    @Override
    public String parse(String word) throws CommandSyntaxException {
        // Fails on any other character, while Brigadier's word reading stops there instead.
        if (!word.matches("[0-9A-Za-z_\\-.+]+")) throw new CommandSyntaxException("Expected a word, found '" + word + "'");
        return word;
    }
}
