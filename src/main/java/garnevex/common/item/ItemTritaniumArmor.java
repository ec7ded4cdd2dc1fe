/*
 * Defines tritanium armor pieces for any slot, using the tritanium material, a custom client model
 * and a texture path chosen by slot.
 */
package garnevex.common.item;

import java.util.function.Consumer;

import garnevex.client.render.armor.TritaniumArmorModel;
import garnevex.core.armor.MOArmorMaterial;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

public class ItemTritaniumArmor extends ArmorItem {
    public ItemTritaniumArmor(ArmorItem.Type type, Item.Properties properties) {
        super(MOArmorMaterial.TRITANIUM, type, properties);
    }

    @Override
    public String getArmorTexture(ItemStack stack, Entity entity, EquipmentSlot slot, String type) {
        // Returning null for the overlay layer leaves that layer to the default texture lookup
        // instead of reusing the main texture.
        if ("overlay".equals(type)) return null;
        // Legs use layer 2; every other slot uses layer 1.
        return "garnevex:textures/models/armor/tritanium_armor_layer_"
                + (slot == EquipmentSlot.LEGS ? 2 : 1) + ".png";
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        // Hands the client the render extensions that supply the armor's model.
        consumer.accept(TritaniumArmorModel.EXTENSIONS);
    }
}
