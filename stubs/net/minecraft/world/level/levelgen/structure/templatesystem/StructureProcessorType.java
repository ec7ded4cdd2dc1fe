// Stand-in for Minecraft (net.minecraft): a registered kind of structure processor, with the codec it is saved with.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import com.mojang.serialization.Codec;

public interface StructureProcessorType<P extends StructureProcessor> {
    /** The codec of the processors of this kind. */
    Codec<P> codec();
}
