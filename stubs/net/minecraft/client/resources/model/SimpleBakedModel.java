// Stand-in for Minecraft (net.minecraft): the plain baked model every model id gets while the client loads (no quads).
package net.minecraft.client.resources.model;

import java.util.List;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.block.model.ItemOverrides;
import net.minecraft.client.renderer.block.model.ItemTransforms;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockAndTintGetter;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.client.ChunkRenderTypeSet;
import net.minecraftforge.client.model.data.ModelData;

/**
 * Every getter here gives a fixed value: no quads, a null particle sprite, ambient occlusion on,
 * gui3d and block light off, while Minecraft's returns what it was baked with.
 */
public class SimpleBakedModel implements BakedModel {
    private final ItemOverrides overrides = new ItemOverrides();

    @Override public List<BakedQuad> getQuads(BlockState state, Direction side, RandomSource rand, ModelData data, RenderType renderType) { return List.of(); }
    @Override public ModelData getModelData(BlockAndTintGetter level, BlockPos pos, BlockState state, ModelData modelData) { return modelData; }
    @Override public ChunkRenderTypeSet getRenderTypes(BlockState state, RandomSource rand, ModelData data) { return ChunkRenderTypeSet.of(); }
    @Override public TextureAtlasSprite getParticleIcon(ModelData data) { return null; }
    @Override public boolean m_7541_() { return true; }
    @Override public boolean m_7539_() { return false; }
    @Override public boolean m_7547_() { return false; }
    @Override public TextureAtlasSprite m_6160_() { return null; }
    @Override public ItemOverrides m_7343_() { return overrides; }
    @Override public ItemTransforms m_7442_() { return new ItemTransforms(); }
}
