// Stand-in for Minecraft (net.minecraft): a kind of damage (defined by data; the stand-in only names it by its key).
package net.minecraft.world.damagesource;

public class DamageType {}
