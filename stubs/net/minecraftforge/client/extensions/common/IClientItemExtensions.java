// Stand-in for Forge: how an item shows on the client; by default as the game shows it.
package net.minecraftforge.client.extensions.common;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public interface IClientItemExtensions {
    IClientItemExtensions DEFAULT = new IClientItemExtensions() {};

    /** of: the extensions of the stack's item */
    static IClientItemExtensions of(ItemStack stack) {
        return stack.m_41720_().clientExtensions();
    }

    /** The model armour is drawn with on the entity; the original one by default. */
    default HumanoidModel<?> getHumanoidArmorModel(LivingEntity entity, ItemStack stack, EquipmentSlot slot, HumanoidModel<?> original) {
        return original;
    }
}
