// Stand-in for Minecraft (net.minecraft): who a shape is asked for.
package net.minecraft.world.phys.shapes;

public interface CollisionContext {}
