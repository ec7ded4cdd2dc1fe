// Stand-in for Minecraft (net.minecraft): a block in flight (the stand-in has no gravity; it keeps its place unless pushed).
package net.minecraft.world.entity.item;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class FallingBlockEntity extends Entity {
    private final BlockState state;

    private FallingBlockEntity(Level level, BlockPos pos, BlockState state) {
        super(BuiltInRegistries.f_256780_.m_7745_(new ResourceLocation("falling_block")), level, UUID.randomUUID());
        this.state = state;
        width = height = 0.98f;
        m_6034_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5);
    }

    /** fall: the block at pos leaves it (air stays) and flies as an entity */
    public static FallingBlockEntity m_201971_(Level level, BlockPos pos, BlockState state) {
        FallingBlockEntity entity = new FallingBlockEntity(level, pos, state);
        level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
        level.m_7967_(entity);
        return entity;
    }

    @Override
    public Component m_7755_() {
        return state.m_60734_().m_49954_();
    }
}
