// Stand-in for Minecraft (net.minecraft): a piece of armour, worn in the slot of its type; its durability comes from its
// material.
package net.minecraft.world.item;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ArmorItem extends Item {
    public enum Type {
        HELMET(EquipmentSlot.HEAD),
        CHESTPLATE(EquipmentSlot.CHEST),
        LEGGINGS(EquipmentSlot.LEGS),
        BOOTS(EquipmentSlot.FEET);

        private final EquipmentSlot slot;

        Type(EquipmentSlot slot) {
            this.slot = slot;
        }

        /** getSlot */
        public EquipmentSlot m_266308_() {
            return slot;
        }
    }

    protected final ArmorMaterial material;
    protected final Type type;

    public ArmorItem(ArmorMaterial material, Type type, Properties properties) {
        super(properties.m_41499_(material.m_266425_(type)));
        this.material = material;
        this.type = type;
    }

    /** getType */
    public Type m_266204_() {
        return type;
    }

    /** getDefense: the armour points it gives worn */
    public int m_40404_() {
        return material.m_7366_(type);
    }

    /** isValidRepairItem: the material's repair ingredient */
    @Override
    public boolean m_6832_(ItemStack stack, ItemStack repair) {
        return material.m_6230_().test(repair);
    }

    /** use: puts the armour on when its slot is free */
    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (!player.m_6844_(type.m_266308_()).m_41619_()) return InteractionResultHolder.m_19098_(stack);
        player.m_8061_(type.m_266308_(), stack.m_41777_());
        return InteractionResultHolder.m_19090_(ItemStack.f_41583_);
    }
}
