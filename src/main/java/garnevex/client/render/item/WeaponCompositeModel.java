/*
 * Builds weapon item models that show attached parts. While models load, every part model is
 * registered so it gets baked. After baking, the inventory models of the phaser, phaser rifle and
 * ion sniper are replaced by Gun wrappers. For each stack, the wrapper's overrides ask each Part
 * which model id applies, look those ids up in the baked map, and return a cached Combined model.
 * Part ids that were never registered resolve to null and are dropped, so allPartModels must cover
 * every id a Part can return.
 */
package garnevex.client.render.item;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

import javax.annotation.Nullable;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.block.model.ItemOverrides;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ModelEvent;
import net.minecraftforge.client.model.BakedModelWrapper;
import net.minecraftforge.client.model.data.ModelData;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Composites weapon parts onto the weapon model via item-level quad overlay:
 * the part models' quads are appended to the base model's output, and the base
 * model's transforms apply to the whole composite.
 * The ItemOverrides keep the base gun's property predicates for fallthrough and
 * pick the part set per stack, caching one composite per distinct combination.
 */
public final class WeaponCompositeModel {
    private WeaponCompositeModel() {
    }

    private static ResourceLocation id(String path) {
        return new ResourceLocation("garnevex", path);
    }

    /**
     * A Part maps a stack to the model id to overlay, or null when that part should not be shown.
     */
    private interface Part extends Function<ItemStack, ResourceLocation> {
    }

    /** Base weapon id -> the parts to overlay. */
    private static final Map<ResourceLocation, List<Part>> PARTS = Map.of(
            id("phaser"), List.of(stack -> id("item/phaser_bar_" + Math.max(0, Math.min(5, (int) ChargeItemProperty.value(stack))))),
            id("phaser_rifle"), modules("phaser_rifle"),
            id("ion_sniper"), modules("ion_sniper"));

    /**
     * Builds five parts for one weapon, one per module, in the order their quads will be appended.
     * With a sniper scope installed, modules("ion_sniper") yields
     * garnevex:item/module/ion_sniper_sniper_scope from the first part, and null from the other
     * four.
     */
    private static List<Part> modules(String weapon) {
        List<Part> parts = new ArrayList<>();
        // sniper scope first, then the four sights
        String[][] modules = {
                {"sniper_scope", "sniper_scope"},
                {"weapon_module_holo_sights_normal", "holo_sights_normal"},
                {"weapon_module_holo_sights_wide", "holo_sights_wide"},
                {"weapon_module_holo_sights_small", "holo_sights_small"},
                {"weapon_module_holo_sights_dot", "holo_sights_dot"}};
        for (String[] module : modules) {
            // Both ids are computed outside the lambda, so each part captures its own pair of ids.
            ResourceLocation moduleId = id(module[0]);
            ResourceLocation model = id("item/module/" + weapon + "_" + module[1]);
            parts.add(stack -> HasModuleProperty.has(stack, moduleId) ? model : null);
        }
        return parts;
    }

    /**
     * These are the model ids registered for baking: six phaser bars, matching the 0..5 clamp the
     * phaser part applies to its charge value, plus five module models for each of the two modular
     * weapons, sixteen in all.
     */
    private static List<ResourceLocation> allPartModels() {
        List<ResourceLocation> models = new ArrayList<>();
        for (int i = 0; i <= 5; i++) {
            models.add(id("item/phaser_bar_" + i));
        }
        for (String weapon : new String[] {"phaser_rifle", "ion_sniper"}) {
            for (String module : new String[] {"sniper_scope", "holo_sights_normal", "holo_sights_wide",
                    "holo_sights_small", "holo_sights_dot"}) {
                models.add(id("item/module/" + weapon + "_" + module));
            }
        }
        return models;
    }

    @Mod.EventBusSubscriber(modid = "garnevex", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
    public static final class Events {
        @SubscribeEvent
        public static void registerParts(ModelEvent.RegisterAdditional event) {
            // Registering the ids as additional models makes them load and bake even though no
            // item points at them directly.
            allPartModels().forEach(event::register);
        }

        @SubscribeEvent
        public static void wrap(ModelEvent.ModifyBakingResult event) {
            // The baked map is edited in place, and the same map is handed to each Gun, so part
            // lookups at render time find the baked part models by their plain ids.
            Map<ResourceLocation, BakedModel> models = event.getModels();
            for (Map.Entry<ResourceLocation, List<Part>> entry : PARTS.entrySet()) {
                ModelResourceLocation key = new ModelResourceLocation(entry.getKey(), "inventory");
                BakedModel gun = models.get(key);
                // A weapon whose inventory model is absent is left unwrapped.
                if (gun != null) {
                    models.put(key, new Gun(gun, entry.getValue(), models));
                }
            }
        }
    }

    /** Forwarding shell: quads and transforms delegate to the base gun. */
    private static final class Gun extends BakedModelWrapper<BakedModel> {
        /**
         * Built once per wrapped weapon, so each weapon keeps its own composite cache.
         */
        private final ItemOverrides overrides;

        Gun(BakedModel gun, List<Part> parts, Map<ResourceLocation, BakedModel> models) {
            super(gun);
            this.overrides = new PartOverrides(gun, parts, models);
        }

        @Override
        public ItemOverrides m_7343_() {
            return overrides;
        }
    }

    private static final class PartOverrides extends ItemOverrides {
        private final BakedModel gun;
        private final List<Part> parts;
        private final Map<ResourceLocation, BakedModel> models;
        // keyed by the base model and the part models in use
        private final Map<List<Object>, BakedModel> cache = new ConcurrentHashMap<>();

        PartOverrides(BakedModel gun, List<Part> parts, Map<ResourceLocation, BakedModel> models) {
            this.gun = gun;
            this.parts = parts;
            this.models = models;
        }

        @Override
        @Nullable
        public BakedModel m_173464_(BakedModel model, ItemStack stack, @Nullable ClientLevel level, @Nullable LivingEntity entity, int seed) {
            // preserve the loader's property fallthrough (fall back to the original gun)
            BakedModel base = gun.m_7343_().m_173464_(gun, stack, level, entity, seed);
            if (base == null) {
                base = gun;
            }
            List<BakedModel> extra = new ArrayList<>();
            for (Part part : parts) {
                // A null id means this part is not shown for the stack; an id with no baked model
                // is skipped below.
                ResourceLocation id = part.apply(stack);
                if (id != null) {
                    BakedModel partModel = models.get(id);
                    if (partModel != null) {
                        extra.add(partModel);
                    }
                }
            }
            // With no parts, the chosen base is returned as is and nothing is cached.
            if (extra.isEmpty()) {
                return base;
            }
            // The base leads the key, so different variants never share a composite. For example,
            // a phaser whose charge value is 3 gets the key [base, bar_3 model].
            List<Object> key = new ArrayList<>(extra.size() + 1);
            key.add(base);
            key.addAll(extra);
            // The lambda needs an effectively final copy of base.
            BakedModel finalBase = base;
            // extra is copied because the composite outlives this call.
            return cache.computeIfAbsent(key, k -> new Combined(finalBase, List.copyOf(extra)));
        }
    }

    /** The composite: base gun quads plus the returned parts' item quads. */
    private static final class Combined extends BakedModelWrapper<BakedModel> {
        private final List<BakedModel> parts;

        Combined(BakedModel base, List<BakedModel> parts) {
            super(base);
            this.parts = parts;
        }

        @Override
        public List<BakedQuad> m_213637_(@Nullable BlockState state, @Nullable Direction side, RandomSource rand) {
            // The base quads are copied into a new list before the parts' quads are appended after
            // them, in part order.
            List<BakedQuad> quads = new ArrayList<>(originalModel.m_213637_(state, side, rand));
            for (BakedModel part : parts) {
                quads.addAll(part.m_213637_(state, side, rand));
            }
            return quads;
        }

        @Override
        public List<BakedQuad> getQuads(@Nullable BlockState state, @Nullable Direction side, RandomSource rand, ModelData data, @Nullable RenderType renderType) {
            // The model-data variant merges in the same way, passing the data and render type
            // through to every part.
            List<BakedQuad> quads = new ArrayList<>(originalModel.getQuads(state, side, rand, data, renderType));
            for (BakedModel part : parts) {
                quads.addAll(part.getQuads(state, side, rand, data, renderType));
            }
            return quads;
        }

        @Override
        public BakedModel applyTransform(ItemDisplayContext context, PoseStack poseStack, boolean applyLeftHandTransform) {
            // The base's display transform is applied to the pose stack. Returning this instead of
            // the base keeps the composite, with its parts, as the model that gets drawn.
            originalModel.applyTransform(context, poseStack, applyLeftHandTransform);
            return this;
        }

        @Override
        public List<BakedModel> getRenderPasses(ItemStack stack, boolean fabulous) {
            // a single pass: this model already holds every part's quads
            return List.of(this);
        }
    }
}
