// Stand-in for Brigadier: long arguments with bounds.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class LongArgumentType implements ArgumentType<Long> {
    private final long min, max;

    private LongArgumentType(long min, long max) {
        this.min = min;
        this.max = max;
    }

    public static LongArgumentType longArg(long min) {
        return longArg(min, Long.MAX_VALUE);
    }

    public static LongArgumentType longArg(long min, long max) {
        return new LongArgumentType(min, max);
    }

    public static long getLong(CommandContext<?> context, String name) {
        return context.getArgument(name, Long.class);
    }

    @Override
    public Long parse(String word) throws CommandSyntaxException {
        long value;
        try {
            // Long.parseLong accepts a leading plus, as in +5, which Brigadier's number reader
            // rejects.
            value = Long.parseLong(word);
        } catch (NumberFormatException e) {
            throw new CommandSyntaxException("Not a whole number: '" + word + "'");
        }
        if (value < min) throw new CommandSyntaxException("The number must be at least " + min + ", found " + value);
        if (value > max) throw new CommandSyntaxException("The number must be at most " + max + ", found " + value);
        return value;
    }
}
