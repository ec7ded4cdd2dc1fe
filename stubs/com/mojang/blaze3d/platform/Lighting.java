// Stand-in for Minecraft (com.mojang.blaze3d): the item lighting setups (lighting is plain).
package com.mojang.blaze3d.platform;

public class Lighting {
    /** setupFor3DItems (plain) */
    public static void m_84931_() {}

    /** setupForFlatItems (plain) */
    public static void m_84930_() {}
}
