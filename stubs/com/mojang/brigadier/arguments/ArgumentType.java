// Stand-in for Brigadier: the type of a command argument. The stand-in's arguments are single space-free words.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public interface ArgumentType<T> {
    T parse(String word) throws CommandSyntaxException;
}
