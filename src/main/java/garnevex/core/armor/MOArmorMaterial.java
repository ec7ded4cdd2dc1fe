/*
 * Defines the mod's armor materials as enum constants, each bundling durability, per-slot
 * protection, enchantability, equip sound, toughness, knockback resistance and a repair
 * ingredient. The interface getters that take an armor type go through index(), so each per-slot
 * array must be ordered boots, leggings, chestplate, helmet.
 */
package garnevex.core.armor;

import java.util.function.Supplier;

import garnevex.common.tags.OverdriveTags;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.LazyLoadedValue;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;

public enum MOArmorMaterial implements ArmorMaterial
{
	/**
	 * Protection array order follows index(): boots 3, leggings 6, chestplate 8, helmet 3.
	 */
	TRITANIUM("garnevex:tritanium_armor", 33, new int[]{3, 6, 8, 3}, 16, SoundEvents.f_11679_, 2.0f, 0.1f, () ->
			Ingredient.m_204132_(OverdriveTags.Items.INGOT_TRITANIUM)),
	/**
	 * All four protection values, toughness and knockback resistance are zero here.
	 */
	SPACETIME_EQUALIZER("garnevex:spacetime_equalizer", 15, new int[]{0, 0, 0, 0}, 9, SoundEvents.f_11677_, 0f, 0f, () ->
			Ingredient.m_43929_(Items.f_42416_));
	
	/**
	 * Base durability per slot, read through index() and scaled by each constant's
	 * durabilityMultiplier.
	 */
	private final static int[] HEALTH_PER_TYPE = new int[]{13, 15, 16, 11};
	
	private final String name;
	private final int durabilityMultiplier;
	private final int[] protection;
	private final int enchantmentValue;
	private final SoundEvent sound;
	private final float toughness;
	private final float knockbackResistance;
	private final LazyLoadedValue<Ingredient> repairIngredient;
	
	MOArmorMaterial(String name, int durabilityMultiplier, int[] protection, int enchantmentValue, SoundEvent sound, float toughness, float knockbackResistance, Supplier<Ingredient> repairIngredient)
	{
		this.name = name;
		this.durabilityMultiplier = durabilityMultiplier;
		this.protection = protection;
		this.enchantmentValue = enchantmentValue;
		this.sound = sound;
		this.toughness = toughness;
		this.knockbackResistance = knockbackResistance;
		// The supplier runs only on the first read, so the tag-based ingredient is not built while
		// the enum constants initialise.
		this.repairIngredient = new LazyLoadedValue<>(repairIngredient);
	}
	
	private static int index(ArmorItem.Type type)
	{
		return switch (type)
				{
					case BOOTS -> 0;
					case LEGGINGS -> 1;
					case CHESTPLATE -> 2;
					case HELMET -> 3;
				};
	}
	
	@Override
	public int m_266425_(ArmorItem.Type type)
	{
		// A tritanium chestplate gets 16 * 33 = 528 durability; boots get 13 * 33 = 429.
		return HEALTH_PER_TYPE[index(type)] * durabilityMultiplier;
	}
	
	@Override
	public int m_7366_(ArmorItem.Type type)
	{
		return protection[index(type)];
	}
	
	@Override
	public int m_6646_()
	{
		return enchantmentValue;
	}
	
	@Override
	public SoundEvent m_7344_()
	{
		return sound;
	}
	
	@Override
	public Ingredient m_6230_()
	{
		return repairIngredient.m_13971_();
	}
	
	@Override
	public String m_6082_()
	{
		return name;
	}
	
	@Override
	public float m_6651_()
	{
		return toughness;
	}
	
	@Override
	public float m_6649_()
	{
		return knockbackResistance;
	}
}
