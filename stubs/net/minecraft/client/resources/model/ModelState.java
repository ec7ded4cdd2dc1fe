// Stand-in for Minecraft (net.minecraft): the rotation a model is baked with.
package net.minecraft.client.resources.model;

public interface ModelState {}
