// Stand-in for Minecraft (net.minecraft): numbers a menu keeps in step with the client.
package net.minecraft.world.inventory;

public interface ContainerData {
    /** get */
    int m_6413_(int index);

    /** set */
    void m_8050_(int index, int value);

    /** getCount */
    int m_6499_();
}
