// Stand-in for Minecraft (net.minecraft): how a template is placed.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;

public class StructurePlaceSettings {
    /** getRandom: a source seeded from the position, so the same position always rolls the same */
    public RandomSource m_230326_(BlockPos pos) {
        return RandomSource.m_216335_(pos.m_121878_());
    }
}
