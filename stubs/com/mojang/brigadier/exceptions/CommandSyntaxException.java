// Stand-in for Brigadier: a command that could not be parsed or run, with where in the input it failed.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    private final String input;
    private final int cursor;

    public CommandSyntaxException(String message) {
        this(message, null, -1);
    }

    public CommandSyntaxException(String message, String input, int cursor) {
        super(message, null, false, false);
        this.input = input;
        this.cursor = cursor;
    }

    public String getRawMessage() {
        return super.getMessage();
    }

    /** The message, then up to ten characters of input before the failing position. */
    @Override
    public String getMessage() {
        if (input == null) return getRawMessage();
        int at = Math.min(cursor, input.length());
        return getRawMessage() + " at position " + at + ": " + (at > 10 ? "..." : "") + input.substring(Math.max(0, at - 10), at) + "<--[HERE]";
    }
}
