// Stand-in for Forge: a model's custom geometry as its loader read it (models are plain: none is baked here).
package net.minecraftforge.client.model.geometry;

public interface IUnbakedGeometry<T extends IUnbakedGeometry<T>> {}
