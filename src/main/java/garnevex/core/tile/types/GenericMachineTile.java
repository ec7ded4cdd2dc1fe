package garnevex.core.tile.types;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.function.BiPredicate;

import javax.annotation.Nullable;

import garnevex.common.item.ItemUpgrade;
import garnevex.core.capability.GarneVexCapabilities;
import garnevex.core.capability.types.energy.CapabilityEnergyStorage;
import garnevex.core.capability.types.item.CapabilityInventory;
import garnevex.core.capability.types.matter.CapabilityMatterStorage;
import garnevex.core.compat.Capabilities;
import garnevex.core.compat.Lookup;
import garnevex.core.compat.NbtCompat;
import garnevex.core.property.Property;
import garnevex.core.property.PropertyManager;
import garnevex.core.property.PropertyTypes;
import garnevex.core.utils.UtilsItem;
import garnevex.core.utils.UtilsText;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.util.LazyOptional;

/**
 * Base of the mod's machines: energy, matter and item capabilities exposed to other blocks,
 * tracked properties synced to the client copy, a menu, the redstone mode and running state, and
 * server/client ticking driven by GenericEntityBlock's ticker.
 */
public abstract class GenericMachineTile extends BlockEntity
{
    private final PropertyManager propertyManager = new PropertyManager(this);
    private final Map<Capability<?>, Object> capabilities = new HashMap<>();
    /** One LazyOptional per handed-out handler, until invalidateExposedCapabilities. */
    private final Map<Object, LazyOptional<Object>> exposed = new IdentityHashMap<>();
    @Nullable
    private MenuProvider menuProvider;
    private boolean tickable;
    /** 0 runs always, 1 only without a redstone signal, 2 only with one. */
    private int redstoneMode;
    private boolean running;

    /** Server ticks since this tile was loaded, counted while it is tickable. */
    public int ticks;
    /** Client: the looped machine sound is playing; reset when the sound stops. */
    public boolean clientSoundPlaying;

    public final Property<Integer> redstoneProp = propertyManager
            .addTrackedProperty(PropertyTypes.INTEGER.create(() -> redstoneMode, mode -> redstoneMode = mode));
    private final Property<Boolean> runningProp = propertyManager
            .addTrackedProperty(PropertyTypes.BOOLEAN.create(() -> running, value -> running = value));

    public GenericMachineTile(BlockEntityType<?> type, BlockPos pos, BlockState state)
    {
        super(type, pos, state);
    }

    public PropertyManager getPropertyManager()
    {
        return propertyManager;
    }

    /** The level's registries, or the server's (or built-in ones) before the level is set. */
    public HolderLookup.Provider registries()
    {
        return f_58857_ != null ? f_58857_.m_9598_() : Lookup.registries();
    }

    // ---- capabilities

    protected void addCapability(Capability<?> capability, Object handler)
    {
        capabilities.put(capability, handler);
    }

    public void addEnergyStorageCap(CapabilityEnergyStorage storage)
    {
        addCapability(Capabilities.Energy.BLOCK, storage);
    }

    public CapabilityEnergyStorage getEnergyStorageCap()
    {
        return (CapabilityEnergyStorage) capabilities.get(Capabilities.Energy.BLOCK);
    }

    public void addMatterStorageCap(CapabilityMatterStorage storage)
    {
        addCapability(GarneVexCapabilities.MATTER_STORAGE, storage);
    }

    public CapabilityMatterStorage getMatterStorageCap()
    {
        return (CapabilityMatterStorage) capabilities.get(GarneVexCapabilities.MATTER_STORAGE);
    }

    public void addInventoryCap(CapabilityInventory inventory)
    {
        addCapability(Capabilities.Item.BLOCK, inventory);
    }

    public CapabilityInventory getInventoryCap()
    {
        return (CapabilityInventory) capabilities.get(Capabilities.Item.BLOCK);
    }

    /** The handler this tile exposes for cap on side, or null. Subclasses may gate or forward. */
    @Nullable
    public Object getCapabilityHandler(Capability<?> cap, @Nullable Direction side)
    {
        return capabilities.get(cap);
    }

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, @Nullable Direction side)
    {
        Object handler = getCapabilityHandler(cap, side);
        if (handler == null)
            return super.getCapability(cap, side);
        return exposed.computeIfAbsent(handler, h -> LazyOptional.of(() -> h)).cast();
    }

    /** The handler this tile exposes for cap from no particular side, or null. */
    public Object exposeCapability(Capability<?> cap)
    {
        return getCapabilityHandler(cap, null);
    }

    /** Makes holders of earlier getCapability results drop them, e.g. when what is exposed changes. */
    public void invalidateExposedCapabilities()
    {
        exposed.values().forEach(LazyOptional::invalidate);
        exposed.clear();
    }

    @Override
    public void invalidateCaps()
    {
        super.invalidateCaps();
        invalidateExposedCapabilities();
    }

    /**
     * Default item rules: energy output slots take items with an energy storage, upgrade slots the
     * inventory's valid upgrades, other slots anything.
     */
    protected BiPredicate<Integer, ItemStack> machineValidator()
    {
        return (slot, stack) ->
        {
            CapabilityInventory inventory = getInventoryCap();
            if (inventory.isEnergyOutputSlot(slot))
                return UtilsItem.getEnergyCap(stack) != null;
            if (inventory.isUpgradeSlot(slot))
                return ItemUpgrade.isOfType(stack, inventory.getValidUpgrades());
            return true;
        };
    }

    public void onInventoryChange(int slot, CapabilityInventory inventory)
    {
        m_6596_();
    }

    // ---- menu

    public void setMenuProvider(MenuProvider menuProvider)
    {
        this.menuProvider = menuProvider;
    }

    /** The menu title of the machine with this id: "gui.garnevex." + id. */
    public Component getContainerName(String id)
    {
        return UtilsText.gui(id);
    }

    /** Server side of a right-click on the block: opens the menu, if this machine has one. */
    public InteractionResult useServer(Player player, InteractionHand hand, BlockHitResult hit)
    {
        if (menuProvider == null)
            return InteractionResult.PASS;
        // openMenu
        player.m_5893_(menuProvider);
        return InteractionResult.CONSUME;
    }

    /** x, y, z of this tile; the menu syncs them so the client finds its tile. */
    public ContainerData getCoordsData()
    {
        SimpleContainerData data = new SimpleContainerData(3);
        data.m_8050_(0, m_58899_().m_123341_());
        data.m_8050_(1, m_58899_().m_123342_());
        data.m_8050_(2, m_58899_().m_123343_());
        return data;
    }

    // ---- ticking and running state

    public void setTickable()
    {
        tickable = true;
    }

    /** Called by the block's ticker on both sides. */
    public void tick()
    {
        boolean client = f_58857_.f_46443_;
        if (tickable)
        {
            if (client)
                tickClient();
            else
            {
                ticks++;
                tickServer();
            }
        }
        if (!client && propertyManager.collectChanges())
            f_58857_.m_7260_(m_58899_(), m_58900_(), m_58900_(), 3);
    }

    public void tickServer()
    {
    }

    public void tickClient()
    {
    }

    public void setRunning(boolean running)
    {
        this.running = running;
    }

    public boolean isRunning()
    {
        return running;
    }

    /** Whether the redstone mode allows running, given the signal at this block. */
    public boolean canRun()
    {
        if (redstoneMode == 0 || f_58857_ == null)
            return true;
        // hasNeighborSignal
        boolean powered = f_58857_.m_276867_(m_58899_());
        return redstoneMode == 2 ? powered : !powered;
    }

    /** False while a muffler upgrade is installed. */
    public boolean shouldPlaySound()
    {
        CapabilityInventory inventory = getInventoryCap();
        return inventory == null || inventory.getUpgradeCount(ItemUpgrade.UpgradeType.MUFFLER) == 0;
    }

    // ---- saving and client sync

    protected void saveNbt(CompoundTag tag, HolderLookup.Provider registries)
    {
        if (getEnergyStorageCap() != null)
            tag.m_128365_("Energy", getEnergyStorageCap().serializeNBT(registries));
        if (getMatterStorageCap() != null)
            tag.m_128365_("Matter", getMatterStorageCap().serializeNBT(registries));
        if (getInventoryCap() != null)
            tag.m_128365_("Inventory", getInventoryCap().serializeNBT(registries));
        tag.m_128405_("Redstone", redstoneMode);
    }

    protected void loadNbt(CompoundTag tag, HolderLookup.Provider registries)
    {
        if (getEnergyStorageCap() != null)
            getEnergyStorageCap().deserializeNBT(registries, NbtCompat.getCompoundOrEmpty(tag, "Energy"));
        if (getMatterStorageCap() != null)
            getMatterStorageCap().deserializeNBT(registries, NbtCompat.getCompoundOrEmpty(tag, "Matter"));
        if (getInventoryCap() != null)
            getInventoryCap().deserializeNBT(registries, NbtCompat.getCompoundOrEmpty(tag, "Inventory"));
        redstoneMode = NbtCompat.getIntOr(tag, "Redstone", 0);
    }

    /** saveAdditional */
    @Override
    protected void m_183515_(CompoundTag tag)
    {
        super.m_183515_(tag);
        saveNbt(tag, registries());
    }

    /** load; also applies the tracked properties carried by an update tag. */
    @Override
    public void m_142466_(CompoundTag tag)
    {
        super.m_142466_(tag);
        loadNbt(tag, registries());
        if (tag.m_128441_("Properties"))
            propertyManager.load(NbtCompat.getCompoundOrEmpty(tag, "Properties"));
    }

    /** getUpdateTag: the saved data plus every tracked property. */
    @Override
    public CompoundTag m_5995_()
    {
        // saveWithoutMetadata
        CompoundTag tag = m_187482_();
        tag.m_128365_("Properties", propertyManager.save());
        return tag;
    }

    @Override
    public Packet<ClientGamePacketListener> m_58483_()
    {
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }
}
