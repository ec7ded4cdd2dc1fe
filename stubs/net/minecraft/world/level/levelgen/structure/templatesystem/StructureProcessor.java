// Stand-in for Minecraft (net.minecraft): changes the blocks of a template as it is placed.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.LevelReader;

public abstract class StructureProcessor {
    /** Forge: the block as this processor places it (null drops it); processed is the block as earlier processors left it. */
    public StructureTemplate.StructureBlockInfo process(LevelReader level, BlockPos offset, BlockPos pos, StructureTemplate.StructureBlockInfo original,
                                                        StructureTemplate.StructureBlockInfo processed, StructurePlaceSettings settings, StructureTemplate template) {
        return processed;
    }

    /** getType */
    protected abstract StructureProcessorType<?> m_6953_();
}
