// Stand-in for Brigadier: the command tree; parses space-separated input and runs the matched command.
package com.mojang.brigadier;

import java.util.HashMap;
import java.util.Map;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;

public class CommandDispatcher<S> {
    private final CommandNode<S> root = new CommandNode<>("", null, null, s -> true);

    /** Adds the literal's tree; a root literal of the same name is merged. */
    public CommandNode<S> register(LiteralArgumentBuilder<S> command) {
        CommandNode<S> node = command.build();
        root.addChild(node);
        return root.getChildren().get(node.getName());
    }

    /** Parses the input (without the leading slash) and runs the command; returns its result. */
    public int execute(String input, S source) throws CommandSyntaxException {
        Map<String, Object> arguments = new HashMap<>();
        CommandNode<S> node = parse(root, input, 0, source, arguments);
        return node.getCommand().run(new CommandContext<>(source, arguments));
    }

    private CommandNode<S> parse(CommandNode<S> node, String input, int cursor, S source, Map<String, Object> arguments) throws CommandSyntaxException {
        if (cursor >= input.length()) {
            if (node.getCommand() != null && node != root) return node;
            throw new CommandSyntaxException("Unknown or incomplete command", input, cursor);
        }
        int start = cursor;
        if (node != root && input.charAt(start++) != ' ') throw new CommandSyntaxException("Expected a space", input, cursor);
        // A word ends at the next space in this stub, unlike Brigadier, whose argument types read
        // from a StringReader and may span spaces.
        int end = input.indexOf(' ', start);
        if (end < 0) end = input.length();
        String word = input.substring(start, end);
        CommandNode<S> literal = node.getChildren().get(word);
        CommandSyntaxException failure = null;
        for (CommandNode<S> child : node.getChildren().values()) {
            if (literal != null && literal.getType() == null ? child != literal : child.getType() == null) continue;
            if (!child.canUse(source)) continue;
            Map<String, Object> parsed = new HashMap<>(arguments);
            try {
                if (child.getType() != null) parsed.put(child.getName(), child.getType().parse(word));
            } catch (CommandSyntaxException e) {
                failure = new CommandSyntaxException(e.getRawMessage(), input, start);
                continue;
            }
            try {
                CommandNode<S> result = parse(child, input, end, source, parsed);
                arguments.putAll(parsed);
                return result;
            } catch (CommandSyntaxException e) {
                failure = e;
            }
        }
        throw failure != null ? failure : new CommandSyntaxException("Unknown or incomplete command", input, start);
    }
}
