// Stand-in for DataFixerUpper: how a codec builds and reads one data format (NBT here).
package com.mojang.serialization;

import java.util.Map;
import java.util.stream.Stream;

public interface DynamicOps<T> {
    T createByte(byte value);
    T createShort(short value);
    T createInt(int value);
    T createLong(long value);
    T createFloat(float value);
    T createDouble(double value);
    T createString(String value);
    T createList(Stream<T> input);
    /** Keys must be strings of this format. */
    T createMap(Map<T, T> map);

    DataResult<Number> getNumberValue(T input);
    DataResult<String> getStringValue(T input);
    /** The elements of a list. */
    DataResult<Stream<T>> getStream(T input);
    /** The value under a key of a map. */
    DataResult<T> get(T input, String key);

    /** Rebuilds a value of this format in another format. */
    <U> U convertTo(DynamicOps<U> outOps, T input);
}
