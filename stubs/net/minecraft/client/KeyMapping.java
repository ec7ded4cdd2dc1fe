// Stand-in for Minecraft (net.minecraft): a named key binding and the key it is bound to; the keyboard sets it down or
// up and counts its presses.
package net.minecraft.client;

public class KeyMapping {
    private final String name;
    private final int key;
    private boolean down;
    private int clickCount;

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

    /** isDown */
    public boolean m_90857_() {
        return down;
    }

    /** consumeClick: true once per press not yet handled */
    public boolean m_90859_() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }

    /** setDown; a key going down is also a press (as KeyMapping.click does) */
    public void m_7249_(boolean down) {
        if (down && !this.down) clickCount++;
        this.down = down;
    }
}
