package garnevex.registry;

import com.mojang.serialization.Codec;

import java.util.List;

import garnevex.common.item.tools.electric.WeaponTuning;
import garnevex.core.compat.ItemComponent;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

/** The item components the mod keeps on its stacks. */
public class DataComponentRegistry
{
    /** Stored energy of an energy item, in FE. */
    public static final ItemComponent<Integer> ENERGY = new ItemComponent<>("energy", Codec.INT);
    /** The older energy compound ({stored: int}), read once and then replaced by ENERGY. */
    public static final ItemComponent<CompoundTag> ENERGY_STORAGE = new ItemComponent<>("energy_storage", CompoundTag.f_128325_);
    /** The module rack of a weapon, in slot order. */
    public static final ItemComponent<List<ItemStack>> WEAPON_MODULES = new ItemComponent<>("weapon_modules", ItemStack.f_41582_.listOf());
    /** A weapon's own muzzle and aim offsets. */
    public static final ItemComponent<WeaponTuning.GunTuning> WEAPON_TUNING = new ItemComponent<>("weapon_tuning", WeaponTuning.GunTuning.CODEC);
    public static final ItemComponent<Float> WEAPON_HEAT = new ItemComponent<>("weapon_heat", Codec.FLOAT);
    public static final ItemComponent<Boolean> WEAPON_OVERHEATED = new ItemComponent<>("weapon_overheated", Codec.BOOL);
    /** Game time of the latest beam tick of a weapon. */
    public static final ItemComponent<Long> WEAPON_BEAM_TICK = new ItemComponent<>("weapon_beam_tick", Codec.LONG);
    /** Matter held by a matter-storage item (CapabilityMatterStorage's NBT). */
    public static final ItemComponent<CompoundTag> MATTER_STORAGE = new ItemComponent<>("matter_storage", CompoundTag.f_128325_);
}
