/*
 * Adds one house template to the house pools of five village types as the server is about to
 * start, when the config enables it. For each pool found in the template pool registry, it builds
 * a single rigid element and inserts it with the configured weight into both lists the pool holds.
 */
package garnevex.common.world;

import java.util.List;

import garnevex.core.config.GarneVexConfig;

import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "garnevex")
public final class VillageHouses {
    private VillageHouses() {
    }

    private static final String[] VILLAGES = {"plains", "desert", "savanna", "snowy", "taiga"};

    @SubscribeEvent
    public static void onServerAboutToStart(net.minecraftforge.event.server.ServerAboutToStartEvent event) {
        // With the option off, no pool is looked up or changed.
        if (!GarneVexConfig.MAD_SCIENTIST_HOUSE.get()) {
            return;
        }
        int weight = GarneVexConfig.MAD_SCIENTIST_HOUSE_WEIGHT.get();
        net.minecraft.core.Registry<net.minecraft.world.level.levelgen.structure.pools.StructureTemplatePool> pools =
                event.getServer().m_206579_().m_175515_(net.minecraft.core.registries.Registries.f_256948_);
        for (String village : VILLAGES) {
            net.minecraft.world.level.levelgen.structure.pools.StructureTemplatePool pool =
                    pools.m_7745_(new net.minecraft.resources.ResourceLocation("village/" + village + "/houses"));
            // A village type with no houses pool is skipped rather than failing.
            if (pool == null) {
                continue;
            }
            net.minecraft.world.level.levelgen.structure.pools.StructurePoolElement house =
                    net.minecraft.world.level.levelgen.structure.pools.StructurePoolElement
                            .m_210526_("garnevex:village/mad_scientist_house")
                            .apply(net.minecraft.world.level.levelgen.structure.pools.StructureTemplatePool.Projection.RIGID);
            // The pool keeps both an expanded template list (one entry per weight) and the raw weighted pairs
            for (int i = 0; i < weight; i++) {
                pool.f_210560_.add(house);
            }
            List<com.mojang.datafixers.util.Pair<net.minecraft.world.level.levelgen.structure.pools.StructurePoolElement, Integer>> raw =
                    new java.util.ArrayList<>(pool.f_210559_);
            raw.add(com.mojang.datafixers.util.Pair.of(house, weight));
            pool.f_210559_ = raw;
        }
    }
}
