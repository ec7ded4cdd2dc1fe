// Stand-in for DataFixerUpper: two values together.
package com.mojang.datafixers.util;

/**
 * Lacks DataFixerUpper's getFirst and getSecond getters.
 */
public class Pair<F, S> {
    private final F first;
    private final S second;

    public Pair(F first, S second) {
        this.first = first;
        this.second = second;
    }

    public static <F, S> Pair<F, S> of(F first, S second) {
        return new Pair<>(first, second);
    }

    @Override
    public String toString() {
        return "(" + first + ", " + second + ")";
    }
}
