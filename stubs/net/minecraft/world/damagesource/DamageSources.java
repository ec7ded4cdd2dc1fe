// Stand-in for Minecraft (net.minecraft): a level's damage sources.
package net.minecraft.world.damagesource;

public class DamageSources {
    private final DamageSource lightningBolt = new DamageSource("lightning_bolt");

    /** lightningBolt */
    public DamageSource m_269548_() {
        return lightningBolt;
    }
}
