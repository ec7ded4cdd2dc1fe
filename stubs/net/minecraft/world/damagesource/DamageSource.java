// Stand-in for Minecraft (net.minecraft): the cause of some damage.
package net.minecraft.world.damagesource;

public class DamageSource {
    private final String type;

    public DamageSource(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "DamageSource (" + type + ")";
    }
}
