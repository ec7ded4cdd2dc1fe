// Stand-in for Forge: a baked model whose quads depend on its model data.
package net.minecraftforge.client.model;

import net.minecraft.client.resources.model.BakedModel;

public interface IDynamicBakedModel extends BakedModel {}
