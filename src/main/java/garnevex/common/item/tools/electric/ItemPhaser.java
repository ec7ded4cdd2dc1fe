package garnevex.common.item.tools.electric;

import garnevex.core.capability.types.energy.CapabilityEnergyStorage;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

/**
 * The phaser: an energy weapon whose shots also draw a beam from the muzzle to what it points at
 * (the beam tick is marked with every shot).
 */
public class ItemPhaser extends ItemEnergyWeapon {
    /** The highest power level, reached with a full charge. */
    public static final int MAX_POWER_LEVEL = 4;

    public ItemPhaser(Item.Properties properties, WeaponStats stats) {
        super(properties, stats);
    }

    @Override
    protected void fire(ServerLevel level, Player player, ItemStack stack, InteractionHand hand) {
        super.fire(level, player, stack, hand);
        markBeam(level, stack);
    }

    /** Where the beam ends: the block looked at within range, else the point at range. */
    public static Vec3 beamEnd(Player player, float range) {
        return player.m_19907_(range, 1.0F, false).m_82450_();
    }

    /** The stored charge as a level from 0 (empty) to MAX_POWER_LEVEL (full). */
    public static int getPowerLevel(ItemStack stack) {
        if (!(stack.m_41720_() instanceof ItemPhaser phaser)) return 0;
        CapabilityEnergyStorage energy = phaser.getEnergyCap(stack);
        return energy.getMaxEnergyStored() <= 0 ? 0
                : Math.round((float) MAX_POWER_LEVEL * energy.getEnergyStored() / energy.getMaxEnergyStored());
    }
}
