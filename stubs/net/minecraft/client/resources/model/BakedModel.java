// Stand-in for Minecraft (net.minecraft) with Forge's model extensions: a baked model (models are plain).
package net.minecraft.client.resources.model;

import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.block.model.ItemOverrides;
import net.minecraft.client.renderer.block.model.ItemTransforms;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockAndTintGetter;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.client.ChunkRenderTypeSet;
import net.minecraftforge.client.model.data.ModelData;

public interface BakedModel {
    /** Forge: the quads of one side (null: the unculled ones) in one render type */
    List<BakedQuad> getQuads(BlockState state, Direction side, RandomSource rand, ModelData data, RenderType renderType);

    /** Forge: the data the model reads from the block's surroundings */
    ModelData getModelData(BlockAndTintGetter level, BlockPos pos, BlockState state, ModelData modelData);

    /** Forge */
    ChunkRenderTypeSet getRenderTypes(BlockState state, RandomSource rand, ModelData data);

    /** Forge */
    TextureAtlasSprite getParticleIcon(ModelData data);

    /** useAmbientOcclusion */
    boolean m_7541_();

    /** isGui3d */
    boolean m_7539_();

    /** usesBlockLight */
    boolean m_7547_();

    /** getParticleIcon */
    TextureAtlasSprite m_6160_();

    /** getOverrides */
    ItemOverrides m_7343_();

    /** getTransforms */
    ItemTransforms m_7442_();

    /** getQuads without model data (plain: no quads unless a model gives them) */
    default List<BakedQuad> m_213637_(BlockState state, Direction side, RandomSource rand) {
        return List.of();
    }

    /** Forge: applies the display transform to the pose and gives the model to draw (plain) */
    default BakedModel applyTransform(ItemDisplayContext context, PoseStack poseStack, boolean applyLeftHandTransform) {
        return this;
    }

    /** Forge: the models drawn for a stack, one per pass */
    default List<BakedModel> getRenderPasses(ItemStack stack, boolean fabulous) {
        return List.of(this);
    }
}
