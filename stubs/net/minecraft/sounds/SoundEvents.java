// Stand-in for Minecraft (net.minecraft): the vanilla sounds the mod plays.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public class SoundEvents {
    /** ARMOR_EQUIP_IRON */
    public static final SoundEvent f_11677_ = sound("item.armor.equip_iron");
    /** ARMOR_EQUIP_NETHERITE */
    public static final SoundEvent f_11679_ = sound("item.armor.equip_netherite");
    /** WANDERING_TRADER_AMBIENT */
    public static final SoundEvent f_12503_ = sound("entity.wandering_trader.ambient");
    /** WANDERING_TRADER_DEATH */
    public static final SoundEvent f_12505_ = sound("entity.wandering_trader.death");
    /** WANDERING_TRADER_HURT */
    public static final SoundEvent f_12506_ = sound("entity.wandering_trader.hurt");
    /** WANDERING_TRADER_NO */
    public static final SoundEvent f_12507_ = sound("entity.wandering_trader.no");
    /** WANDERING_TRADER_TRADE */
    public static final SoundEvent f_12508_ = sound("entity.wandering_trader.trade");
    /** WANDERING_TRADER_YES */
    public static final SoundEvent f_12509_ = sound("entity.wandering_trader.yes");

    /**
     * Made without registering, unlike Minecraft, which puts each of these sounds into the sound
     * event registry.
     */
    private static SoundEvent sound(String id) {
        return SoundEvent.m_262824_(new ResourceLocation(id));
    }
}
