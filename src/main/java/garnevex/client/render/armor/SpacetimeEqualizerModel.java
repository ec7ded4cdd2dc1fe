/*
 * Supplies a humanoid armor model on the client. On the mod event bus, registerLayers registers
 * createLayer under LAYER. createLayer builds an inflated humanoid mesh and empties the head, hat,
 * arm and leg parts, so only the mesh's other parts keep cubes. EXTENSIONS returns that model as
 * the armor model, baking it from the registered layer on the first request and caching it in the
 * static model field.
 */
package garnevex.client.render.armor;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "garnevex", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public final class SpacetimeEqualizerModel {

    private static final ModelLayerLocation LAYER =
            new ModelLayerLocation(new ResourceLocation("garnevex", "spacetime_equalizer"), "main");
    /**
     * Null until the first request; afterwards the one instance is returned for every entity,
     * stack and slot.
     */
    private static HumanoidModel<?> model;

    private SpacetimeEqualizerModel() {
    }

    @SubscribeEvent
    public static void registerLayers(EntityRenderersEvent.RegisterLayerDefinitions event) {
        event.registerLayerDefinition(LAYER, SpacetimeEqualizerModel::createLayer);
    }

    public static final IClientItemExtensions EXTENSIONS = new IClientItemExtensions() {
        @Override
        public HumanoidModel<?> getHumanoidArmorModel(LivingEntity entity, ItemStack stack, EquipmentSlot slot,
                                                      HumanoidModel<?> original) {
            // Entities for which m_6162_ is true keep the original model and never trigger baking.
            if (entity.m_6162_()) {
                return original;
            }
            if (model == null) {
                model = new HumanoidModel<>(
                        Minecraft.m_91087_().m_167973_().m_171103_(LAYER));
            }
            return model;
        }
    };

    public static LayerDefinition createLayer() {
        // The 0.3 CubeDeformation grows every cube of the standard humanoid mesh.
        MeshDefinition mesh = HumanoidModel.m_170681_(new CubeDeformation(0.3F), 0.0F);
        PartDefinition root = mesh.m_171576_();
        HumanoidParts.clear(root, "hat");
        for (String part : new String[]{"head", "right_arm", "left_arm", "right_leg", "left_leg"}) {
            HumanoidParts.clear(root, part);
        }
        HumanoidParts.clear(root, "hat");
        // Texture size is 64 by 32.
        return LayerDefinition.m_171565_(mesh, 64, 32);
    }
}
