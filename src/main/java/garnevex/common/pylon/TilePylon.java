package garnevex.common.pylon;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import garnevex.GarneVex;
import garnevex.client.pylon.PylonEffects;
import garnevex.core.capability.GarneVexCapabilities;
import garnevex.core.capability.types.energy.CapabilityEnergyStorage;
import garnevex.core.capability.types.item.CapabilityInventory;
import garnevex.core.capability.types.matter.CapabilityMatterStorage;
import garnevex.core.compat.Capabilities;
import garnevex.core.compat.Caps;
import garnevex.core.compat.EnergyUtil;
import garnevex.core.compat.NbtCompat;
import garnevex.core.packet.NetworkHandler;
import garnevex.core.packet.type.clientbound.pylon.PacketPylonSpark;
import garnevex.core.property.Property;
import garnevex.core.property.PropertyTypes;
import garnevex.core.sound.SoundBarrierMethods;
import garnevex.core.tile.types.GenericMachineTile;
import garnevex.core.utils.UtilsItem;
import garnevex.registry.SoundRegistry;
import garnevex.registry.TileRegistry;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.energy.IEnergyStorage;

/**
 * The Dimensional Pylon. One block of a 2-wide x 3-tall x 2-deep structure of pylon blocks. Only the
 * main block (bottom layer, max x/z corner) holds state; the other pieces are dummies that
 * join it when the structure is formed. Breaking a dummy disbands the structure.
 *
 * <p>Output scales with the rift value at the pylon's position and with its charge; lightning
 * arcs hit nearby entities and move charge between pylons.
 * The whole structure holds 1 000 000 FE and 2048 matter; energy is pushed out to blocks adjacent
 * to the base.
 */
public class TilePylon extends GenericMachineTile
{
	/** Maximum charge the pylon can hold. */
	public static final int MAX_CHARGE = 2048;
	/** FE/tick generation per point of rift value. */
	public static final int MAX_POWER_GEN_PER_TICK = 256;
	/** Extra FE/tick at full charge on top of the rift generation. */
	public static final int CHARGE_ENERGY_INCREASE = 128;
	/** Extra matter/second consumption at full charge. */
	public static final int CHARGE_MATTER_INCREASE = 5;
	/** Charge this pylon loses per arc onto another pylon, before ×rift. */
	public static final int CHARGE_DECREASE_ON_HIT = 16;
	/** Charge the struck pylon gains per arc, before ×rift. */
	public static final int CHARGE_INCREASE_RATE = 64;

	@Nullable
	private BlockPos mainBlock;
	/** Dummy blocks (as absolute positions). Only meaningful on the main block. */
	private final List<BlockPos> structure = new ArrayList<>();
	private int charge;
	/** Fractional matter not yet paid for (so low rifts still drain, just slowly). */
	private float matterOwed;
	/** Cached rift multiplier; -1 until looked up on the server. */
	private float riftValue = -1;

	/** Values pushed to the client via the state property. */
	private int energyGenPerTick;
	private int matterDrainPerSec;

	public final Property<CompoundTag> capEnergyStorageProp = getPropertyManager()
			.addTrackedProperty(PropertyTypes.NBT.create(() -> getEnergyStorageCap().serializeNBT(registries()),
					nbtTag -> getEnergyStorageCap().deserializeNBT(registries(), nbtTag)));

	public final Property<CompoundTag> capMatterStorageProp = getPropertyManager()
			.addTrackedProperty(PropertyTypes.NBT.create(() -> getMatterStorageCap().serializeNBT(registries()),
					nbtTag -> getMatterStorageCap().deserializeNBT(registries(), nbtTag)));

	public final Property<CompoundTag> stateProp = getPropertyManager()
			.addTrackedProperty(PropertyTypes.NBT.create(
					() -> {
						CompoundTag tag = new CompoundTag();
						tag.m_128350_("Rift", riftValue);
						tag.m_128405_("Charge", charge);
						tag.m_128405_("Gen", energyGenPerTick);
						tag.m_128405_("Drain", matterDrainPerSec);
						// Long.MIN_VALUE marks "no main block"; the reader below maps it back to
						// null.
						tag.m_128356_("Main", mainBlock == null ? Long.MIN_VALUE : mainBlock.m_121878_());
						// This changes every 10 ticks, so the synced tag never stays identical for
						// longer than that, even when nothing else changes.
						tag.m_128356_("Beat", ticks / 10);
						return tag;
					},
					nbtTag -> {
						riftValue = NbtCompat.getFloatOr(nbtTag, "Rift", -1f);
						charge = NbtCompat.getIntOr(nbtTag, "Charge", 0);
						energyGenPerTick = NbtCompat.getIntOr(nbtTag, "Gen", 0);
						matterDrainPerSec = NbtCompat.getIntOr(nbtTag, "Drain", 0);
						long main = NbtCompat.getLongOr(nbtTag, "Main", Long.MIN_VALUE);
						mainBlock = main == Long.MIN_VALUE ? null : BlockPos.m_122022_(main);
					}));

	public final Property<CompoundTag> capInventoryProp = getPropertyManager()
			.addTrackedProperty(PropertyTypes.NBT.create(() -> getInventoryCap().serializeNBT(registries()),
					nbtTag -> getInventoryCap().deserializeNBT(registries(), nbtTag)));

	public TilePylon(BlockPos pos, BlockState state)
	{
		super(TileRegistry.TILE_PYLON.get(), pos, state);
		addEnergyStorageCap(
				new CapabilityEnergyStorage(1000000, false, true).setOwner(this).setPropertyManager(capEnergyStorageProp));
		addMatterStorageCap(new CapabilityMatterStorage(MAX_CHARGE, true, false).setOwner(this)
				.setPropertyManager(capMatterStorageProp));
		// 1 energy-out slot + 4 upgrades.
		addInventoryCap(new CapabilityInventory(5, false, false).setEnergyOutputSlots(1).setUpgrades(4)
				.setOwner(this).setValidator(machineValidator()).setValidUpgrades(InventoryPylon.UPGRADES)
				.setPropertyManager(capInventoryProp));
		setMenuProvider(new SimpleMenuProvider(
				(id, inv, p) -> new InventoryPylon(id, p.m_150109_(), getInventoryCap(), getCoordsData()),
				Component.m_237115_("gui.garnevex.dimensional_pylon")));
		setTickable();
	}

	// ---- structure

	/** Formed = part of a completed structure, which also means this block knows its main. */
	public boolean isFormed()
	{
		return mainBlock != null;
	}

	public boolean isMain()
	{
		return mainBlock != null && mainBlock.equals(m_58899_());
	}

	@Nullable
	public BlockPos getMainBlock()
	{
		return mainBlock;
	}

	/** The main block's TE, or {@code null} when this pylon isn't part of a (loaded) structure. */
	@Nullable
	public TilePylon getMain()
	{
		if (mainBlock == null || f_58857_ == null)
			return null;
		if (isMain())
			return this;
		// The block at mainBlock must still name itself as main, which confirms it still heads
		// this structure. An unloaded or replaced main gives null.
		return f_58857_.m_46749_(mainBlock)
				&& f_58857_.m_7702_(mainBlock) instanceof TilePylon main && mainBlock.equals(main.mainBlock)
						? main : null;
	}

	private static boolean consumable(Level level, BlockPos pos)
	{
		return level.m_7702_(pos) instanceof TilePylon pylon && !pylon.isFormed();
	}

	/**
	 * Attempts to form the structure with this block as part of it, searching a 2 x 3 x 2
	 * region of free pylon blocks around it.
	 */
	public void tryFormStructure(@Nullable ServerPlayer player)
	{
		Level level = m_58904_();
		if (level == null || isFormed())
		{
			GarneVex.LOGGER.debug("Pylon at {}: not formed ({})", m_58899_(),
					level == null ? "no level" : "already part of a Pylon");
			return;
		}
		BlockPos origin = m_58899_();
		int minX = origin.m_123341_();
		int maxX = minX;
		int minY = origin.m_123342_();
		int maxY = minY;
		int minZ = origin.m_123343_();
		int maxZ = minZ;
		// Each side grows by at most one block. The +x, +y and +z probes start from the max
		// corner, so they only look along one line. The full region is checked block by block
		// further down.
		if (consumable(level, new BlockPos(minX - 1, minY, minZ)))
			minX--;
		if (consumable(level, new BlockPos(maxX + 1, maxY, maxZ)))
			maxX++;
		if (consumable(level, new BlockPos(minX, minY, minZ - 1)))
			minZ--;
		if (consumable(level, new BlockPos(maxX, maxY, maxZ + 1)))
			maxZ++;
		// Two passes let y grow by up to two blocks in each direction. A span wider than 3 is
		// rejected below.
		for (int i = 0; i < 2; i++)
		{
			if (consumable(level, new BlockPos(minX, minY - 1, minZ)))
				minY--;
			if (consumable(level, new BlockPos(maxX, maxY + 1, maxZ)))
				maxY++;
		}
		GarneVex.LOGGER.debug("Pylon at {}: found {}..{}, {}..{}, {}..{} (needs 2 x 3 x 2)",
				origin, minX, maxX, minY, maxY, minZ, maxZ);
		// The size must be exactly 2 x 3 x 2. If free pylons lie on both sides of an axis, the
		// span is too wide and forming fails.
		if (maxX - minX != 1 || maxY - minY != 2 || maxZ - minZ != 1)
		{
			if (player != null)
				player.m_213846_(Component.m_237115_("message.garnevex.pylon.invalid"));
			return;
		}
		List<BlockPos> all = new ArrayList<>();
		for (int x = minX; x <= maxX; x++)
			for (int y = minY; y <= maxY; y++)
				for (int z = minZ; z <= maxZ; z++)
				{
					BlockPos p = new BlockPos(x, y, z);
					// A block that is missing, not a pylon, or already formed aborts forming
					// before any block has joined.
					if (!consumable(level, p))
					{
						GarneVex.LOGGER.debug("Pylon at {}: {} is not a free Pylon block", origin, p);
						if (player != null)
							player.m_213846_(Component.m_237115_("message.garnevex.pylon.invalid"));
						return;
					}
					all.add(p);
				}
		// The main block is the bottom-layer max x/z corner. For example, x 10..11, y 64..66, z
		// 5..6 gives a main block at (11, 64, 6).
		BlockPos main = new BlockPos(minX + 1, minY, minZ + 1);
		// The cast holds because every position in the region, including this one, passed
		// consumable().
		TilePylon mainTile = (TilePylon) level.m_7702_(main);
		mainTile.structure.clear();
		for (BlockPos p : all)
		{
			TilePylon pylon = (TilePylon) level.m_7702_(p);
			pylon.join(main, p.equals(main) ? BlockPylon.Part.MAIN : BlockPylon.Part.DUMMY);
			// The main block's list ends up with the 11 other positions. The main block never
			// lists itself.
			if (!p.equals(main))
				mainTile.structure.add(p);
		}
		mainTile.m_6596_();
		GarneVex.LOGGER.debug("Pylon formed, main block {}", main);
		if (player != null)
			player.m_213846_(Component.m_237115_("message.garnevex.pylon.formed"));
	}

	/** Unformed pylons pass; a formed pylon defers to its main block. */
	@Override
	public InteractionResult useServer(Player player, InteractionHand hand, net.minecraft.world.phys.BlockHitResult hit)
	{
		TilePylon main = getMain();
		if (main == null)
			return InteractionResult.PASS;
		// Dummies forward the interaction, so every block of the structure opens the main block's
		// menu.
		return main == this ? super.useServer(player, hand, hit) : main.useServer(player, hand, hit);
	}

	private void join(BlockPos main, BlockPylon.Part part)
	{
		mainBlock = main;
		setPart(part);
	}

	private void leave()
	{
		mainBlock = null;
		structure.clear();
		setPart(BlockPylon.Part.NORMAL);
	}

	private void setPart(BlockPylon.Part part)
	{
		Level level = m_58904_();
		if (level != null)
		{
			BlockState state = m_58900_();
			// The block state changes only when the TYPE property exists and differs. Flag 3 also
			// notifies neighbours and sends the change to clients.
			if (state.m_61138_(BlockPylon.TYPE) && state.m_61143_(BlockPylon.TYPE) != part)
				level.m_7731_(m_58899_(), state.m_61124_(BlockPylon.TYPE, part), 3);
			// Structure changes alter which capabilities are exposed.
			invalidateExposedCapabilities();
			// Send a block update so clients get the new part.
			BlockState now = m_58900_();
			// The update is sent even when the state is unchanged, so clients still receive the
			// new block entity data.
			level.m_7260_(m_58899_(), now, now, 3);
		}
		m_6596_();
	}

	@Override
	public net.minecraft.network.protocol.Packet<net.minecraft.network.protocol.game.ClientGamePacketListener> m_58483_()
	{
		return net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket.m_195640_(this);
	}

	private void disband()
	{
		Level level = m_58904_();
		// Only loaded dummies that still name this block as main are released. Unloaded ones leave
		// on their own later, in checkStructure, once their main no longer claims them.
		for (BlockPos p : new ArrayList<>(structure))
			if (level.m_46749_(p) && level.m_7702_(p) instanceof TilePylon pylon && m_58899_().equals(pylon.mainBlock))
				pylon.leave();
		leave();
	}

	/**
	 * Called every second: the main block disbands the structure if a loaded dummy was broken or
	 * replaced; a dummy leaves when its loaded main block no longer claims it.
	 */
	private void checkStructure()
	{
		Level level = m_58904_();
		if (isMain())
		{
			for (BlockPos p : structure)
			{
				// Unloaded dummies are skipped, so a structure that crosses a chunk boundary is
				// not disbanded when part of it unloads.
				if (level.m_46749_(p) && (!(level.m_7702_(p) instanceof TilePylon pylon)
						|| !m_58899_().equals(pylon.mainBlock)))
				{
					disband();
					return;
				}
			}
		}
		else if (mainBlock != null)
		{
			// A main block that has disbanded has a null mainBlock, so this dummy leaves as well.
			if (level.m_46749_(mainBlock) && (!(level.m_7702_(mainBlock) instanceof TilePylon main)
					|| !mainBlock.equals(main.mainBlock)))
				leave();
		}
	}

	// ---- ticking

	@Override
	public void tickServer()
	{
		// Unformed pylons do no server work at all.
		if (mainBlock == null)
			return;
		if (ticks % 20 == 0)
			checkStructure();
		// Only the main block generates, pushes, charges and arcs. Dummies only check the
		// structure.
		if (!isMain())
			return;
		managePowerGeneration();
		pushEnergy();
		manageCharging();
		manageCharge();
		boolean active = isActive();
		setRunning(active);
		// Periodically mark the tile changed.
		if (ticks % 10 == 0)
			m_6596_();
		if (active)
			manageServerLightning();
	}

	/** Lightning scales with rift: entity zapping, arcs onto metal, and pylon-to-pylon charge transfer. */
	private void manageServerLightning()
	{
		ServerLevel level = (ServerLevel) m_58904_();
		RandomSource random = level.m_213780_();
		float rift = getRiftValue();
		BlockPos pos = m_58899_();

		// The check runs every 10 game ticks with a chance of 0.2 x rift. At rift 1 that is 20%
		// per half second, and at rift 5 or more it always fires. Targets are within 4 blocks of
		// the main block, and creative and spectator players are skipped.
		if (level.m_46467_() % 10 == 0 && random.m_188501_() < 0.2f * rift)
		{
			for (LivingEntity entity : level.m_45976_(LivingEntity.class, new net.minecraft.world.phys.AABB(pos).m_82400_(4)))
			{
				if (entity instanceof net.minecraft.world.entity.player.Player player
						&& (player.m_7500_() || player.m_5833_()))
					continue;
				// Arc from the pylon to the entity's eyes.
				spark(sparkStart(random), entity.m_146892_(), SPARK_COLOR);
				// Damage is rift x 2, so rift 1.5 deals 3.
				if (!fullIronArmor(entity))
					entity.m_6469_(level.m_269111_().m_269548_(), rift * 2.0f);
				if (entity.m_6095_() == EntityType.f_20558_ || entity.m_6095_() == EntityType.f_20510_)
				{
					LightningBolt bolt = EntityType.f_20465_.m_20615_(level);
					if (bolt != null)
						entity.m_8038_(level, bolt);
				}
			}
		}

		// An arc to a random nearby block; on another formed pylon it moves charge over.
		BlockPos dest = pos.m_7918_((int) (random.m_188583_() * 7), (int) (random.m_188583_() * 6),
				(int) (random.m_188583_() * 7));
		if (!level.m_46749_(dest))
			return;
		if (level.m_7702_(dest) instanceof TilePylon other && other.isFormed()
				&& !other.getMainBlock().equals(mainBlock))
		{
			TilePylon otherMain = other.getMain();
			// The chance is the sum of both rifts, so once the sum reaches 1 every arc transfers
			// charge.
			if (otherMain != null && random.m_188501_() < rift + otherMain.getRiftValue())
			{
				// This pylon loses charge and the struck one gains it, both scaled by this pylon's rift.
				spark(sparkStart(random), Vec3.m_82528_(otherMain.m_58899_()).m_82520_(0, 1, 0), SPARK_COLOR);
				// Rift 0.5 removes ceil(8) = 8 and adds ceil(32) = 32. The struck pylon gains four
				// times what this one loses. The loss is capped at the current charge and the gain
				// at MAX_CHARGE.
				removeCharge(Mth.m_14167_(CHARGE_DECREASE_ON_HIT * rift));
				otherMain.addCharge(Mth.m_14167_(CHARGE_INCREASE_RATE * rift));
			}
		}
		else if (!(level.m_7702_(dest) instanceof TilePylon)
				&& level.m_8055_(dest).m_60827_() == net.minecraft.world.level.block.SoundType.f_56743_)
		{
			// Harmless little arc onto metal.
			spark(sparkStart(random), Vec3.m_82512_(dest), SPARK_COLOR);
		}
	}

	/** A random start point near the main block, up to two blocks above it. */
	private Vec3 sparkStart(RandomSource random)
	{
		BlockPos pos = m_58899_();
		// x and z are Gaussian around the block corner with a spread of 0.2. y is uniform over
		// 0..2.
		return new Vec3(pos.m_123341_() + random.m_188583_() * 0.2,
				pos.m_123342_() + random.m_188500_() * 2, pos.m_123343_() + random.m_188583_() * 0.2);
	}

	/** Packet + the random "electric arc" impact sound at the target. */
	private void spark(Vec3 from, Vec3 to, int color)
	{
		Level level = m_58904_();
		NetworkHandler.sendToClientChunk(level.m_46745_(m_58899_()),
				new PacketPylonSpark(from, to, color));
		RandomSource random = level.m_213780_();
		List<net.minecraftforge.registries.RegistryObject<net.minecraft.sounds.SoundEvent>> sounds = List.of(
				SoundRegistry.SOUND_ELECTRIC_ARC_0, SoundRegistry.SOUND_ELECTRIC_ARC_1,
				SoundRegistry.SOUND_ELECTRIC_ARC_2, SoundRegistry.SOUND_ELECTRIC_ARC_3);
		// Volume falls in 0.8–1.0 and pitch in 0.8–1.2.
		level.m_6263_(null, to.f_82479_, to.f_82480_, to.f_82481_,
				sounds.get(random.m_188503_(4)).get(), net.minecraft.sounds.SoundSource.BLOCKS,
				0.8f + random.m_188501_() * 0.2f, 0.8f + random.m_188501_() * 0.4f);
	}

	/** True when every armor slot holds iron, chainmail or tritanium armor; such entities take no damage. */
	private static boolean fullIronArmor(LivingEntity entity)
	{
		for (EquipmentSlot slot : new EquipmentSlot[] { EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS,
				EquipmentSlot.FEET })
		{
			ItemStack stack = entity.m_6844_(slot);
			String path = BuiltInRegistries.f_257033_.m_7981_(stack.m_41720_()).m_135815_();
			// matches() must cover the whole path, and the namespace is ignored, so items of any
			// namespace with these paths count.
			if (stack.m_41619_() || !path.matches("(iron|chainmail|tritanium)_(helmet|chestplate|leggings|boots)"))
				return false;
		}
		return true;
	}

	@Override
	public void tickClient()
	{
		if (isMain() && isRunning())
		{
			if (shouldPlaySound() && !clientSoundPlaying)
			{
				clientSoundPlaying = true;
				SoundBarrierMethods.playTileSound(SoundRegistry.SOUND_PYLON.get(), this, true);
			}
			Level level = m_58904_();
			RandomSource random = level.m_213780_();
			// The synced rift can still be -1 before the first sync, hence the Math.max. At rift
			// 1, rings appear on 40% of even ticks.
			if (level.m_46467_() % 2 == 0 && random.m_188501_() < 0.1f + 0.3f * Math.max(0, riftValue))
			{
				BlockPos pos = m_58899_();
				// Tint the rings by charge.
				float t = Math.min(1f, charge / (float) MAX_CHARGE);
				int color = lerpColor(SPARK_COLOR, CHARGED_COLOR, t);
				PylonEffects.ring(new Vec3(pos.m_123341_(), pos.m_123342_() + 0.3 + random.m_188500_() * 2.4,
						pos.m_123343_()), 0.035f, 1f, 1.02f, 0.08f, color);
			}
		}
	}

	/** Spark tint, and the ring tint at zero charge. */
	private static final int SPARK_COLOR = 0x5F7273;
	/** Ring tint at full charge. */
	private static final int CHARGED_COLOR = 0xFF3C3C;

	/**
	 * Each channel is interpolated linearly and truncated. t = 0 gives a and t = 1 gives b. For
	 * red at t = 0.5: 95 + (255 - 95) x 0.5 = 175.
	 */
	private static int lerpColor(int a, int b, float t)
	{
		int r = (int) ((a >> 16 & 255) + ((b >> 16 & 255) - (a >> 16 & 255)) * t);
		int g = (int) ((a >> 8 & 255) + ((b >> 8 & 255) - (a >> 8 & 255)) * t);
		int bl = (int) ((a & 255) + ((b & 255) - (a & 255)) * t);
		return r << 16 | g << 8 | bl;
	}

	// ---- mechanics

	public float getRiftValue()
	{
		// The rift is looked up once on the server and cached. It is not saved, so it is looked up
		// again after a reload. Clients use the synced value.
		if (riftValue < 0 && m_58904_() instanceof ServerLevel level)
			riftValue = DimensionalRifts.valueAt(level.m_7328_(), m_58899_());
		return Math.max(0, riftValue);
	}

	private void managePowerGeneration()
	{
		float rift = getRiftValue();
		float chargePercent = charge / (float) MAX_CHARGE;
		// For example, rift 1 and charge 1024 give 256 + 64 = 320 FE/tick and a drain of 20 + 2 =
		// 22 matter/s.
		energyGenPerTick = (int) (MAX_POWER_GEN_PER_TICK * rift) + (int) (CHARGE_ENERGY_INCREASE * chargePercent);
		matterDrainPerSec = Mth.m_14167_(rift * 20.0f) + (int) (CHARGE_MATTER_INCREASE * chargePercent);

		CapabilityEnergyStorage energy = getEnergyStorageCap();
		CapabilityMatterStorage matter = getMatterStorageCap();
		// Generation stops when there is no matter or the buffer is full, and then no matter is
		// owed.
		if (energyGenPerTick > 0 && matter.getMatterStored() > 0 && energy.getEnergyStored() < energy.getMaxEnergyStored())
		{
			energy.giveEnergy(energyGenPerTick);
			// Matter is paid per tick as drain/20. The 22/s example gives 1.1 per tick, and the
			// fraction builds up until a whole unit is taken. Debt beyond the stored matter is
			// dropped, not carried over.
			matterOwed += matterDrainPerSec / 20f;
			int take = (int) matterOwed;
			if (take > 0)
			{
				matterOwed -= take;
				matter.removeMatter(Math.min(take, matter.getMatterStored()));
			}
		}
	}

	/** Pushes a bounded slice of the stored energy into blocks around the base. */
	private void pushEnergy()
	{
		CapabilityEnergyStorage energy = getEnergyStorageCap();
		// At most 1024 FE leaves per tick, shared across all targets.
		int budget = Math.min(energy.getEnergyStored(), 1024);
		if (budget <= 0)
			return;
		int start = energy.getEnergyStored();
		List<BlockPos> blocks = new ArrayList<>(structure);
		blocks.add(m_58899_());
		Level level = m_58904_();
		for (BlockPos block : blocks)
		{
			// Only blocks on the base layer push energy.
			if (block.m_123342_() != m_58899_().m_123342_())
				continue;
			for (Direction side : Direction.values())
			{
				// The amount sent is measured by the drop in stored energy, so each target
				// receives only what is left of the budget.
				int sent = start - energy.getEnergyStored();
				if (sent >= budget)
					return;
				BlockPos target = block.m_121945_(side);
				// Pylons are skipped, so energy is never pushed into this or another structure.
				if (!level.m_46749_(target) || level.m_7702_(target) instanceof TilePylon)
					continue;
				IEnergyStorage handler = Caps.get(level, target, side.m_122424_(), Capabilities.Energy.BLOCK);
				if (handler != null)
					EnergyUtil.move(energy, handler, budget - sent);
			}
		}
	}

	/** Charges the items in the energy output slot from the pylon's buffer. */
	private void manageCharging()
	{
		CapabilityEnergyStorage energy = getEnergyStorageCap();
		for (ItemStack stack : getInventoryCap().getEnergyOutputItems())
		{
			IEnergyStorage item = stack.m_41619_() ? null : UtilsItem.getEnergyCap(stack);
			if (item == null || energy.getEnergyStored() <= 0)
				continue;
			// Each item takes whatever energy is left after the items before it.
			EnergyUtil.move(energy, item, energy.getEnergyStored());
		}
	}

	/** Charge bleeds off slowly. */
	private void manageCharge()
	{
		if (charge > 0 && ticks % 40 == 0)
		{
			// Charge decays every 40 ticks by 1 plus 0.5% (rounded). At 2048 it drops by 11 to
			// 2037, and at 100 by 2.
			charge = Math.max(0, charge - 1 - Math.round(charge * 0.005f));
			m_6596_();
		}
	}

	public void addCharge(int amount)
	{
		charge = Math.min(MAX_CHARGE, charge + amount);
		m_6596_();
	}

	public int removeCharge(int amount)
	{
		int removed = Math.min(charge, amount);
		charge -= removed;
		m_6596_();
		return removed;
	}

	public int getCharge()
	{
		return charge;
	}

	public int getEnergyGenPerTick()
	{
		return energyGenPerTick;
	}

	public int getMatterDrainPerSec()
	{
		return matterDrainPerSec;
	}

	public boolean isActive()
	{
		return isMain() && canRun();
	}

	/**
	 * Energy and matter are only exposed by formed pylons; the other parts forward to the main
	 * block's buffers.
	 */
	@Override
	@Nullable
	public Object getCapabilityHandler(Capability<?> cap, @Nullable Direction side)
	{
		// Only energy and matter are gated. Other capabilities go to the superclass on every
		// block.
		if (cap == Capabilities.Energy.BLOCK || cap == GarneVexCapabilities.MATTER_STORAGE)
		{
			if (!isFormed())
				return null; // unformed pylons are inert
			if (!isMain())
			{
				TilePylon main = getMain();
				return main == null ? null : main.getCapabilityHandler(cap, side);
			}
		}
		return super.getCapabilityHandler(cap, side);
	}

	@Override
	protected void saveNbt(CompoundTag nbt, net.minecraft.core.HolderLookup.Provider registries)
	{
		super.saveNbt(nbt, registries);
		// "Main" is written only while formed. Loading tests for the key, not its value.
		if (mainBlock != null)
			nbt.m_128356_("Main", mainBlock.m_121878_());
		net.minecraft.nbt.ListTag list = new net.minecraft.nbt.ListTag();
		for (BlockPos p : structure)
		{
			CompoundTag entry = new CompoundTag();
			entry.m_128356_("P", p.m_121878_());
			list.add(entry);
		}
		nbt.m_128365_("Structure", list);
		nbt.m_128405_("Charge", charge);
		// The fractional debt is saved, so it is not lost across reloads.
		nbt.m_128350_("MatterOwed", matterOwed);
	}

	@Override
	protected void loadNbt(CompoundTag nbt, net.minecraft.core.HolderLookup.Provider registries)
	{
		super.loadNbt(nbt, registries);
		// A missing "Main" key leaves the block unformed.
		mainBlock = nbt.m_128441_("Main") ? BlockPos.m_122022_(NbtCompat.getLongOr(nbt, "Main", 0L)) : null;
		structure.clear();
		for (net.minecraft.nbt.Tag t : NbtCompat.getListOrEmpty(nbt, "Structure"))
			if (t instanceof CompoundTag entry)
				structure.add(BlockPos.m_122022_(NbtCompat.getLongOr(entry, "P", 0L)));
		charge = NbtCompat.getIntOr(nbt, "Charge", 0);
		matterOwed = NbtCompat.getFloatOr(nbt, "MatterOwed", 0);
	}
}
