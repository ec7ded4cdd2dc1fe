// Stand-in for Minecraft (net.minecraft): a pool of pieces a jigsaw structure draws from. The mod's access transformer
// makes both lists reachable and the raw one assignable, so they are public here.
package net.minecraft.world.level.levelgen.structure.pools;

import java.util.ArrayList;
import java.util.List;

import com.mojang.datafixers.util.Pair;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

public class StructureTemplatePool {
    /** rawTemplates: each element with its weight */
    public List<Pair<StructurePoolElement, Integer>> f_210559_ = new ArrayList<>();
    /** templates: each element as many times as its weight, the list a piece is drawn from */
    public final ObjectArrayList<StructurePoolElement> f_210560_ = new ObjectArrayList<>();

    public enum Projection { RIGID }
}
