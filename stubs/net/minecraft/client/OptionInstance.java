// Stand-in for Minecraft (net.minecraft): one option's value.
package net.minecraft.client;

public class OptionInstance<T> {
    private final T value;

    public OptionInstance(T value) {
        this.value = value;
    }

    /** get */
    public T m_231551_() {
        return value;
    }
}
