// Stand-in for Brigadier: true/false arguments.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class BoolArgumentType implements ArgumentType<Boolean> {
    private BoolArgumentType() {}

    public static BoolArgumentType bool() {
        return new BoolArgumentType();
    }

    public static boolean getBool(CommandContext<?> context, String name) {
        return context.getArgument(name, Boolean.class);
    }

    @Override
    public Boolean parse(String word) throws CommandSyntaxException {
        if (word.equals("true") || word.equals("false")) return Boolean.parseBoolean(word);
        // Brigadier reports this case with its own invalid-boolean message.
        throw new CommandSyntaxException("Expected true or false, found '" + word + "'");
    }
}
