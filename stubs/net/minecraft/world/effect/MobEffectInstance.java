// Stand-in for Minecraft (net.minecraft): a potion effect on an entity (the stand-in applies none).
package net.minecraft.world.effect;

public class MobEffectInstance {
}
