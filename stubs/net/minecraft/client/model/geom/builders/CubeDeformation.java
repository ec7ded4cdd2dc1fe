// Stand-in for Minecraft (net.minecraft): how far a model's cubes grow.
package net.minecraft.client.model.geom.builders;

public record CubeDeformation(float grow) {}
