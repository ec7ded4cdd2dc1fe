/*
 * Builds random loot for the android mobs: either a weapon fitted with level-gated modules and
 * charged, or a body part. Legendary drops also get rolled bonuses stored in the stack's custom
 * data and a gold name. Two weighted helpers do the drawing: weighted always returns one of its
 * entries, while pick filters by minimum level and can return an empty stack. multiplier reads the
 * weapon bonuses back, with a missing key meaning no change.
 */
package garnevex.common.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import garnevex.common.item.tools.electric.ItemBattery;
import garnevex.common.item.tools.electric.ItemElectric;
import garnevex.common.item.weapon.ItemWeaponModule;
import garnevex.common.item.weapon.WeaponModuleSlot;
import garnevex.common.item.weapon.WeaponModules;
import garnevex.core.capability.types.energy.CapabilityEnergyStorage;
import garnevex.core.compat.CustomData;
import garnevex.core.compat.DataComponents;
import garnevex.core.compat.NbtCompat;
import garnevex.registry.ItemRegistry;

import net.minecraft.ChatFormatting;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * Shared loot generation and legendary flavoring for the android mobs.
 */
@SuppressWarnings("ConstantConditions")
public final class RogueAndroidLoot
{
	/* Custom-data keys that store a legendary roll. */
	public static final String DAMAGE = "CustomDamageMultiply";
	public static final String ACCURACY = "CustomAccuracyMultiply";
	public static final String SPEED = "CustomSpeedMultiply";
	public static final String RANGE = "CustomRangeMultiply";
	/**
	 * Key for a list of compounds with Name, Amount and Operation, written only on legendary melee
	 * parts.
	 */
	public static final String ATTRIBUTES = "CustomAttributes";

	private RogueAndroidLoot()
	{
	}

	/**
	 * One loot entry: weight is its share of the draw, and minLevel is the lowest level at which
	 * pick considers it; weighted ignores minLevel.
	 */
	private record Weighted(Supplier<? extends Item> item, int weight, int minLevel)
	{
	}

	/** Weighted pick among the entries unlocked at the given level; may also come out empty. */
	private static ItemStack pick(RandomSource random, List<Weighted> list, int level)
	{
		List<Weighted> fits = new ArrayList<>();
		int total = 0;
		for (Weighted w : list)
		{
			// Entries gated above the level are dropped before totalling, so at level 0 every list
			// that randomWeapon passes to pick is empty and nothing is returned.
			if (level >= w.minLevel())
			{
				fits.add(w);
				total += w.weight();
			}
		}
		if (fits.isEmpty())
			return ItemStack.f_41583_;
		// The draw allows one more value than the summed weights, and that value passes every
		// entry and reaches the empty return below; barrels at level 1 total 110, and only a roll
		// of 110 gives nothing.
		int roll = random.m_188503_(total + 1);
		for (Weighted w : fits)
		{
			roll -= w.weight();
			if (roll < 0)
				return new ItemStack(w.item().get());
		}
		return ItemStack.f_41583_;
	}

	private static ItemStack weighted(RandomSource random, List<Weighted> list)
	{
		int total = list.stream().mapToInt(Weighted::weight).sum();
		// Unlike pick, there is no spare value here: weapons total 115, and a roll of 100 leaves
		// 30 after the rifle, 0 after the omni tool and -10 at the plasma shotgun, which is
		// returned.
		int roll = random.m_188503_(total);
		for (Weighted w : list)
		{
			roll -= w.weight();
			if (roll < 0)
				return new ItemStack(w.item().get());
		}
		return new ItemStack(list.get(0).item().get());
	}

	/* ---------------------------------------------------------------------------------- *
	 * Weapons: a random weapon with level-gated modules, optionally legendary.             *
	 * ---------------------------------------------------------------------------------- */
	public static ItemStack randomWeapon(RandomSource random, int level, boolean legendary)
	{
		ItemStack weapon = weighted(random, List.of(
				new Weighted(ItemRegistry.ITEM_PHASER_RIFLE, 70, 0),
				new Weighted(ItemRegistry.ITEM_OMNI_TOOL, 30, 0),
				new Weighted(ItemRegistry.ITEM_PLASMA_SHOTGUN, 10, 0),
				new Weighted(ItemRegistry.ITEM_ION_SNIPER, 5, 0)));

		NonNullList<ItemStack> modules = WeaponModules.get(weapon);
		// Explosion barrels need level 2 and the others level 1; an empty result is not placed.
		ItemStack barrel = pick(random, List.of(
				new Weighted(ItemRegistry.ITEM_WEAPON_MODULE_BARRELS.get("damage"), 100, 1),
				new Weighted(ItemRegistry.ITEM_WEAPON_MODULE_BARRELS.get("fire"), 10, 1),
				new Weighted(ItemRegistry.ITEM_WEAPON_MODULE_BARRELS.get("explosion"), 5, 2)), level);
		place(modules, barrel);

		ItemStack battery = pick(random, List.of(
				new Weighted(() -> ItemRegistry.ITEM_BATTERIES.get(ItemBattery.BatteryType.REGULAR).get(), 100, 1),
				new Weighted(() -> ItemRegistry.ITEM_BATTERIES.get(ItemBattery.BatteryType.HIGHCAPACITY).get(), 20, 1)), level);
		// The battery is charged to full capacity before it goes into the battery slot.
		if (!battery.m_41619_())
		{
			fill(battery);
			modules.set(WeaponModuleSlot.BATTERY.index(), battery);
		}

		ItemStack scope = pick(random, List.of(new Weighted(ItemRegistry.ITEM_SNIPER_SCOPE, 10, 1)), level);
		// A weapon gets either a scope or, when a barrel was placed, a color module matching that
		// barrel: gold for explosion, red for fire, blue otherwise. With neither, the color slot
		// is left as it was.
		if (!scope.m_41619_())
		{
			place(modules, scope);
		}
		else if (!barrel.m_41619_())
		{
			String color = barrel.m_150930_(ItemRegistry.ITEM_WEAPON_MODULE_BARRELS.get("explosion").get()) ? "gold"
					: barrel.m_150930_(ItemRegistry.ITEM_WEAPON_MODULE_BARRELS.get("fire").get()) ? "red" : "blue";
			modules.set(WeaponModuleSlot.COLOR.index(), new ItemStack(ItemRegistry.ITEM_WEAPON_MODULE_COLORS.get(color).get()));
		}

		WeaponModules.set(weapon, modules);
		fill(weapon);

		if (legendary)
		{
			CompoundTag tag = new CompoundTag();
			// Each stat rolls independently from 0 to level, and a zero writes no key, so
			// multiplier reports 1 for it. At level 3, rolls of 2, 3, 1 and 2 give damage 1.2,
			// accuracy 0.7, speed 0.95 and range 1.3.
			int damage = random.m_188503_(level + 1);
			int accuracy = random.m_188503_(level + 1);
			int speed = random.m_188503_(level + 1);
			int range = random.m_188503_(level + 1);
			if (damage > 0)
				tag.m_128350_(DAMAGE, 1.0f + 0.1f * damage);
			if (accuracy > 0)
				tag.m_128350_(ACCURACY, 1.0f - 0.1f * accuracy);
			if (speed > 0)
				tag.m_128350_(SPEED, 1.0f - 0.05f * speed);
			if (range > 0)
				tag.m_128350_(RANGE, 1.0f + 0.15f * range);
			CustomData.update(DataComponents.CUSTOM_DATA, weapon, t -> t.m_128391_(tag));
			legendaryName(weapon);
		}
		return weapon;
	}

	private static void place(List<ItemStack> modules, ItemStack module)
	{
		// Only a stack whose item is a weapon module is set, into the slot that module reports.
		if (module.m_41720_() instanceof ItemWeaponModule item)
			modules.set(item.getSlot().index(), module);
	}

	private static void fill(ItemStack stack)
	{
		if (stack.m_41720_() instanceof ItemElectric electric)
		{
			CapabilityEnergyStorage energy = electric.createEnergyStorage(stack);
			energy.giveEnergy(energy.getMaxEnergyStored());
		}
	}

	/* ---------------------------------------------------------------------------------- *
	 * Parts: a tritanium spine or an android part (legendary melee parts get attributes).  *
	 * ---------------------------------------------------------------------------------- */
	public static ItemStack randomPart(RandomSource random, int level, boolean legendary, boolean ranged)
	{
		// Each of the four parts weighs 100 against 20 for the spine, so out of 420 the spine
		// comes up about one time in 21.
		ItemStack part = weighted(random, List.of(
				new Weighted(ItemRegistry.ITEM_ROGUE_ANDROID_HEAD, 100, 0),
				new Weighted(ItemRegistry.ITEM_ROGUE_ANDROID_ARMS, 100, 0),
				new Weighted(ItemRegistry.ITEM_ROGUE_ANDROID_LEGS, 100, 0),
				new Weighted(ItemRegistry.ITEM_ROGUE_ANDROID_CHEST, 100, 0),
				new Weighted(ItemRegistry.ITEM_TRITANIUM_SPINE, 20, 0)));
		// Ranged legendaries only get the gold name. Health rolls from 0 to level + 9 and the
		// others from 0 to level, times their factors, with glitch time and battery use made
		// negative; at level 2, a battery roll of 2 gives -0.06.
		if (legendary && !ranged)
		{
			ListTag attributes = new ListTag();
			addAttribute(attributes, "max_health", random.m_188503_(level + 10), 0);
			addAttribute(attributes, "attack_damage", random.m_188503_(level + 1), 0);
			addAttribute(attributes, "knockback_resistance", random.m_188503_(level + 1) * 0.1, 0);
			addAttribute(attributes, "movement_speed", random.m_188503_(level + 1) * 0.1, 1);
			addAttribute(attributes, "glitch_time", -random.m_188503_(level + 1) * 0.2, 1);
			addAttribute(attributes, "battery_use", -random.m_188503_(level + 1) * 0.03, 1);
			if (!attributes.isEmpty())
				CustomData.update(DataComponents.CUSTOM_DATA, part, tag -> tag.m_128365_(ATTRIBUTES, attributes));
			legendaryName(part);
		}
		return part;
	}

	private static void addAttribute(ListTag list, String name, double amount, int operation)
	{
		// Zero amounts are skipped, so a part whose rolls all come out zero gets no attribute list
		// at all.
		if (amount != 0.0)
		{
			CompoundTag tag = new CompoundTag();
			tag.m_128359_("Name", name);
			tag.m_128347_("Amount", amount);
			tag.m_128405_("Operation", operation);
			list.add(tag);
		}
	}

	private static void legendaryName(ItemStack stack)
	{
		// The new custom name is a star, the translated legendary word, a space and the stack's
		// current name, all shown in gold.
		DataComponents.CUSTOM_NAME.set(stack, Component.m_237113_("★ ")
				.m_7220_(Component.m_237115_("rarity.garnevex.legendary"))
				.m_130946_(" ")
				.m_7220_(stack.m_41786_())
				.m_130940_(ChatFormatting.GOLD));
	}

	/** Reads a legendary multiplier applied to the weapon by {@link #randomWeapon}, defaulting to 1. */
	public static float multiplier(ItemStack stack, String key)
	{
		CustomData data = DataComponents.CUSTOM_DATA.get(stack);
		// Missing custom data and a missing key both give 1, so non-legendary weapons and unrolled
		// stats are unaffected.
		return data == null ? 1.0f : NbtCompat.getFloatOr(data.copyTag(), key, 1.0f);
	}
}
