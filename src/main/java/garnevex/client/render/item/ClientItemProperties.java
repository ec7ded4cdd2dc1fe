/*
 * Attaches client model properties to every registered item in the "garnevex" namespace. Each gets
 * the "charge" property from ChargeItemProperty. Energy weapons also get a 0/1 property for each
 * module in HasModuleProperty.MODULES, so their models can switch on installed modules.
 */
package garnevex.client.render.item;

import garnevex.common.item.tools.electric.ItemEnergyWeapon;

import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.ForgeRegistries;

public final class ClientItemProperties {
    private ClientItemProperties() {
    }

    public static void register() {
        for (Item item : ForgeRegistries.ITEMS.getValues()) {
            ResourceLocation id = ForgeRegistries.ITEMS.getKey(item);
            // Items from other namespaces are skipped and get no properties.
            if (!"garnevex".equals(id.m_135827_())) {
                continue;
            }
            ItemProperties.m_174570_(item, ChargeItemProperty.ID, (stack, level, entity, seed) -> ChargeItemProperty.value(stack));
            if (item instanceof ItemEnergyWeapon) {
                for (ResourceLocation module : HasModuleProperty.MODULES) {
                    // Each module lambda captures its own module id, so each property tests only
                    // that one module.
                    ItemProperties.m_174570_(item, HasModuleProperty.propertyId(module),
                            (stack, level, entity, seed) -> HasModuleProperty.has(stack, module) ? 1 : 0);
                }
            }
        }
    }
}
