// Stand-in for Minecraft (net.minecraft): a named key binding and the key it is bound to.
package net.minecraft.client;

public class KeyMapping {
    private final String name;
    private final int key;

    public KeyMapping(String name, int key, String category) {
        this.name = name;
        this.key = key;
    }

    /** matches: the pressed key is the bound one */
    public boolean m_90832_(int keyCode, int scanCode) {
        return keyCode == key;
    }

    /** getName */
    public String m_90860_() {
        return name;
    }
}
