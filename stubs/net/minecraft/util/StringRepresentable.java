// Stand-in for Minecraft (net.minecraft): a value with a name for saving and block-state properties.
package net.minecraft.util;

public interface StringRepresentable {
    /** getSerializedName */
    String m_7912_();
}
