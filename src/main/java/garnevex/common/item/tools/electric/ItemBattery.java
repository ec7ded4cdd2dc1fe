/*
 * Defines battery items whose BatteryType fixes capacity and transfer rate. The energy capability
 * built in initCapabilities keeps the charge under the ENERGY data component, with equal receive
 * and extract limits. The creative type uses Integer.MAX_VALUE for both.
 */
package garnevex.common.item.tools.electric;

import javax.annotation.Nullable;

import garnevex.common.item.utils.OverdriveItem;
import garnevex.core.compat.ItemStackEnergy;
import garnevex.registry.DataComponentRegistry;
import garnevex.registry.ItemRegistry;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.capabilities.ICapabilityProvider;

/**
 * A battery: stores energy in its stack and gives it to weapons and machines. The creative one
 * holds as much as an int can.
 */
public class ItemBattery extends OverdriveItem
{
	public enum BatteryType
	{
		/**
		 * A regular battery holds 512,000 and moves up to 4,096 per transfer, so filling it from
		 * empty takes 125 full transfers.
		 */
		REGULAR(512_000, 4_096),
		HIGHCAPACITY(2_048_000, 16_384),
		CREATIVE(Integer.MAX_VALUE, Integer.MAX_VALUE);

		private final int capacity;
		private final int transfer;

		BatteryType(int capacity, int transfer)
		{
			this.capacity = capacity;
			this.transfer = transfer;
		}
	}

	private final BatteryType type;

	public ItemBattery(BatteryType type)
	{
		super(ItemRegistry.props().m_41487_(1), true);
		this.type = type;
	}

	public BatteryType getType()
	{
		return type;
	}

	public int getMaxStorage()
	{
		return type.capacity;
	}

	@Override
	public ICapabilityProvider initCapabilities(ItemStack stack, @Nullable CompoundTag nbt)
	{
		// The transfer value is used for both receiving and extracting.
		return new ItemStackEnergy(stack, DataComponentRegistry.ENERGY, type.capacity, type.transfer, type.transfer);
	}
}
