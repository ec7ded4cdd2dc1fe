// Stand-in for Minecraft (net.minecraft): a structure template (the stand-in places none; processors get its blocks).
package net.minecraft.world.level.levelgen.structure.templatesystem;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.state.BlockState;

public class StructureTemplate {
    /** One block of a template: position, state and block-entity data (or null). */
    public record StructureBlockInfo(BlockPos f_74675_, BlockState f_74676_, CompoundTag f_74677_) {}
}
