// Stand-in for Minecraft (net.minecraft): one synced number of a menu.
package net.minecraft.world.inventory;

public abstract class DataSlot {
    /** get */
    public abstract int m_6501_();

    /** set */
    public abstract void m_6422_(int value);

    /** forContainer */
    public static DataSlot m_39401_(ContainerData data, int index) {
        return new DataSlot() {
            public int m_6501_() {
                return data.m_6413_(index);
            }

            public void m_6422_(int value) {
                data.m_8050_(index, value);
            }
        };
    }
}
