/*
 * Stores one player's android state and keeps the server, the client and the player's attributes
 * in step. On the server, tickServer counts the transformation down, runs the abilities for
 * androids, and sends a full sync whenever stored energy differs from what was last sent.
 * requestUpdate also sends a visuals packet when the visual bits change. Any change to the
 * six-slot parts container re-applies the part attribute modifiers and requests an update.
 * serializeNBT and deserializeNBT cover the saved fields, while sync and receive add the shield,
 * cloak and cooldown fields on top.
 */
package garnevex.core.capability.types.android;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;

import garnevex.common.item.tools.electric.ItemBattery;
import garnevex.core.android.AndroidAbilities;
import garnevex.core.android.PerkTree;
import garnevex.core.android.api.ICapabilityAndroid;
import garnevex.core.android.api.perk.AndroidPerkManager;
import garnevex.core.android.api.perk.IAndroidPerk;
import garnevex.core.compat.CustomData;
import garnevex.core.compat.DataComponents;
import garnevex.core.compat.NbtCompat;
import garnevex.core.config.GarneVexConfig;
import garnevex.core.packet.NetworkHandler;
import garnevex.core.packet.type.clientbound.android.PacketAndroidGlitch;
import garnevex.core.packet.type.clientbound.android.PacketAndroidSync;
import garnevex.core.packet.type.clientbound.android.PacketAndroidVisuals;
import garnevex.core.utils.INBTSerializable;
import garnevex.registry.AttachmentRegistry;
import garnevex.registry.ItemRegistry;
import garnevex.registry.SoundRegistry;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * A player's android attachment: the android flag and transformation, energy, perks, parts, the
 * active ability and the shield, cloak and cooldown state the abilities keep.
 */
public class AndroidData implements ICapabilityAndroid, INBTSerializable<CompoundTag>
{
    /** Ticks the transformation takes. */
    public static final int TURNING_TIME = 680;
    /** Energy an android holds without a battery part. */
    public static final int ENERGY_CAPACITY = 128_000;
    /**
     * Slot indices into the six-slot parts container; isValidPart and getVisuals rely on this
     * order.
     */
    public static final int SLOT_HEAD = 0, SLOT_ARMS = 1, SLOT_LEGS = 2, SLOT_CHEST = 3, SLOT_OTHER = 4, SLOT_BATTERY = 5;
    /** The player attributes that parts carry amounts for, by the name a part gives them. */
    private static final Map<String, Attribute> PART_ATTRIBUTES = Map.of("max_health", Attributes.f_22276_, "attack_damage", Attributes.f_22281_,
            "knockback_resistance", Attributes.f_22278_, "movement_speed", Attributes.f_22279_);
    /**
     * Indexed by slot, so only slots 0 to 3 (head to chest) get body-part bits.
     */
    private static final int[] PART_VISUALS = {PacketAndroidVisuals.HEAD, PacketAndroidVisuals.ARMS, PacketAndroidVisuals.LEGS, PacketAndroidVisuals.CHEST};

    private final Player player;
    private final AndroidPerkManager perks = new AndroidPerkManager();
    private final AndroidEnergy energy = new AndroidEnergy(this);
    /**
     * The override re-applies part attribute modifiers and then requests an update each time it is
     * called, so modifiers and client visuals follow the parts.
     */
    private final SimpleContainer parts = new SimpleContainer(6)
    {
        @Override
        public void m_6596_()
        {
            applyPartAttributes();
            requestUpdate();
        }
    };
    private boolean android;
    private int turningTime;
    /**
     * An empty string means no ability; onUnlock in PerkTree tests for this.
     */
    private String activeAbility = "";
    /**
     * Written directly by the ability code; they are not saved, only carried by sync and receive.
     */
    public boolean shieldOn, cloakOn, cloakApplied;
    public long shieldUntil, nextTeleportTime, nextShockwaveTime;
    /** What the client was last sent, so changes are sent once. */
    private int syncedEnergy = -1, syncedVisuals;

    /**
     * The cast means a non-Player entity fails here with a ClassCastException.
     */
    public AndroidData(Entity player)
    {
        this.player = (Player) player;
    }

    public AndroidEnergy getEnergy()
    {
        return energy;
    }

    public int getEnergyCapacity()
    {
        // Base capacity plus the battery's storage. For example, a battery whose getMaxStorage is
        // 50,000 gives 178,000. An empty or non-battery slot adds 0.
        return ENERGY_CAPACITY + (parts.m_8020_(SLOT_BATTERY).m_41720_() instanceof ItemBattery battery ? battery.getMaxStorage() : 0);
    }

    @Override
    public boolean isAndroid()
    {
        return android;
    }

    @Override
    public void setAndroid(boolean android)
    {
        this.android = android;
    }

    @Override
    public boolean isTurning()
    {
        // Once the android flag is set, this is false even if turningTime is still above 0.
        return !android && turningTime > 0;
    }

    @Override
    public int getTurningTime()
    {
        return turningTime;
    }

    @Override
    public void setTurningTime(int turningTime)
    {
        this.turningTime = turningTime;
    }

    @Override
    public void startTransformation(Player player)
    {
        // Already an android, or already counting down: a repeated call does not restart the
        // timer.
        if (android || isTurning())
            return;
        turningTime = TURNING_TIME;
        requestUpdate();
    }

    @Override
    public void revertToHuman(ServerPlayer player)
    {
        // Parts, attribute modifiers and cooldown times are left as they are; only the flag,
        // timer, perks, ability, shield, cloak and energy are reset.
        android = false;
        turningTime = 0;
        perks.clear();
        activeAbility = "";
        shieldOn = cloakOn = false;
        energy.setEnergy(0);
        requestUpdate();
    }

    @Override
    public AndroidPerkManager getPerkManager()
    {
        return perks;
    }

    @Override
    public String getActiveAbility()
    {
        return activeAbility;
    }

    @Override
    public void setActiveAbility(String ability)
    {
        activeAbility = ability;
    }

    @Override
    public Container getParts()
    {
        return parts;
    }

    @Override
    public void requestUpdate()
    {
        // Does nothing on a client-side copy, since only a ServerPlayer can be sent packets.
        if (!(player instanceof ServerPlayer serverPlayer))
            return;
        // A full sync always goes out; the visuals packet, sent to this player and those tracking
        // it, only goes out when the bits differ from the last ones sent.
        sync();
        int visuals = getVisuals();
        if (visuals != syncedVisuals)
        {
            syncedVisuals = visuals;
            NetworkHandler.sendToClientEntityAndSelf(serverPlayer, new PacketAndroidVisuals(player.m_19879_(), visuals));
        }
    }

    /** Sends the whole state to the player's client. */
    void sync()
    {
        if (player instanceof ServerPlayer serverPlayer)
        {
            // Recording the energy before sending keeps tickServer from syncing again on the next
            // tick.
            syncedEnergy = energy.getEnergyStored();
            // serializeNBT does not use its registries argument, so null is passed. The ability
            // fields are added on top because the saved form leaves them out.
            CompoundTag tag = serializeNBT(null);
            tag.m_128379_("ShieldOn", shieldOn);
            tag.m_128379_("CloakOn", cloakOn);
            tag.m_128356_("ShieldUntil", shieldUntil);
            tag.m_128356_("NextTeleportTime", nextTeleportTime);
            tag.m_128356_("NextShockwaveTime", nextShockwaveTime);
            NetworkHandler.sendToClientPlayer(serverPlayer, new PacketAndroidSync(tag));
        }
    }

    /** The state the server sent (see {@link #sync}). */
    public void receive(CompoundTag tag)
    {
        // Mirrors sync; any key that is missing falls back to false or 0.
        deserializeNBT(null, tag);
        shieldOn = NbtCompat.getBooleanOr(tag, "ShieldOn", false);
        cloakOn = NbtCompat.getBooleanOr(tag, "CloakOn", false);
        shieldUntil = NbtCompat.getLongOr(tag, "ShieldUntil", 0);
        nextTeleportTime = NbtCompat.getLongOr(tag, "NextTeleportTime", 0);
        nextShockwaveTime = NbtCompat.getLongOr(tag, "NextShockwaveTime", 0);
    }

    /**
     * Counts the transformation down; at its end the player is an android (and dies, if the config
     * says so). An android's shield and cloak drain and expire.
     */
    @Override
    public void tickServer(Player player)
    {
        // Pre-decrement: from 680, the flag flips on the 680th tick. After that, isTurning is
        // false and this branch stops.
        if (isTurning() && --turningTime == 0)
        {
            android = true;
            requestUpdate();
            // The flag is set and sent before the kill, so the player dies already marked as an
            // android.
            if (GarneVexConfig.ANDROID_TRANSFORMATION_DEATH.get())
                player.m_6074_();
        }
        // Abilities run only for androids, and only on a ServerPlayer.
        if (android && player instanceof ServerPlayer serverPlayer)
            AndroidAbilities.tickServer(serverPlayer, this);
        // Any change in stored energy, such as ability drain, triggers a full sync on the next
        // server tick.
        if (energy.getEnergyStored() != syncedEnergy)
            sync();
    }

    /** The client counts the transformation down between the server's updates. */
    @Override
    public void tickClient(Player player)
    {
        // The client only counts down; the android flag arrives through the server's sync.
        if (isTurning())
            turningTime--;
    }

    public boolean hasTritaniumSpine()
    {
        return parts.m_8020_(SLOT_OTHER).m_150930_(ItemRegistry.ITEM_TRITANIUM_SPINE.get());
    }

    /** 1 plus the multiplying amounts (operation 1) the installed parts carry for the named stat. */
    public double partMultiplier(String name)
    {
        // For example, two parts carrying battery_use with operation 1 and amounts -0.25 each give
        // 1 - 0.5 = 0.5.
        return 1 + partAmount(name, 1);
    }

    /** The sum of the amounts the installed parts carry for the named stat with the operation. */
    private double partAmount(String name, int operation)
    {
        double amount = 0;
        for (int i = 0; i < parts.m_6643_(); i++)
        {
            // Stacks without custom data contribute nothing.
            CustomData data = DataComponents.CUSTOM_DATA.get(parts.m_8020_(i));
            if (data == null)
                continue;
            for (Tag entry : NbtCompat.getListOrEmpty(data.copyTag(), "CustomAttributes"))
            {
                // Each list entry is cast to a compound, so every CustomAttributes entry must be
                // one.
                CompoundTag attribute = (CompoundTag) entry;
                // A missing Operation counts as 0 and a missing Amount as 0, so such entries only
                // add to the additive sum.
                if (NbtCompat.getStringOr(attribute, "Name", "").equals(name) && NbtCompat.getIntOr(attribute, "Operation", 0) == operation)
                    amount += NbtCompat.getDoubleOr(attribute, "Amount", 0);
            }
        }
        return amount;
    }

    /** Puts the installed parts' amounts for the player's attributes on it, one modifier per attribute and operation. */
    private void applyPartAttributes()
    {
        PART_ATTRIBUTES.forEach((name, attribute) ->
        {
            for (int operation = 0; operation < 2; operation++)
            {
                // The UUID is derived from the attribute name and operation, so each call produces
                // the same id. Removing the old modifier before adding replaces its amount instead
                // of stacking a second one.
                UUID id = UUID.nameUUIDFromBytes(("garnevex:android_part/" + name + "/" + operation).getBytes(StandardCharsets.UTF_8));
                AttributeInstance instance = player.m_21051_(attribute);
                instance.m_22120_(id);
                double amount = partAmount(name, operation);
                // A zero sum leaves the modifier removed. values()[operation] maps 0 and 1 to the
                // first two constants of the enum.
                if (amount != 0)
                    instance.m_22118_(new AttributeModifier(id, "Android part", amount, AttributeModifier.Operation.values()[operation]));
            }
        });
    }

    /** The visual bits of PacketAndroidVisuals: spine, shield, and each installed body part (shifted up when ranged). */
    public int getVisuals()
    {
        // Example: a head part whose custom data has Type 1 adds HEAD, and also HEAD shifted left
        // by RANGED_SHIFT.
        int visuals = (hasTritaniumSpine() ? PacketAndroidVisuals.SPINE : 0) | (shieldOn ? PacketAndroidVisuals.SHIELD : 0);
        for (int i = 0; i < PART_VISUALS.length; i++)
        {
            ItemStack part = parts.m_8020_(i);
            // Empty slots add no bits, even if their custom data would.
            if (part.m_41619_())
                continue;
            visuals |= PART_VISUALS[i];
            CustomData data = DataComponents.CUSTOM_DATA.get(part);
            if (data != null && NbtCompat.getByteOr(data.copyTag(), "Type", (byte) 0) == 1)
                visuals |= PART_VISUALS[i] << PacketAndroidVisuals.RANGED_SHIFT;
        }
        return visuals;
    }

    /** Ticks until the perk's ability can be used again: the shield (while up, its time and cooldown), teleport and shockwave. */
    public int cooldown(IAndroidPerk perk)
    {
        // Perks other than these three use 0, which always yields 0. Example: nextTeleportTime
        // 1200 at game time 1100 gives 100 ticks.
        long until = perk == PerkTree.SHIELD ? shieldUntil : perk == PerkTree.TELEPORT ? nextTeleportTime : perk == PerkTree.SHOCKWAVE ? nextShockwaveTime : 0;
        // Clamped at 0 before the cast, so past times never give a negative delay.
        return (int) Math.max(0, until - player.m_9236_().m_46467_());
    }

    /** Shows the glitch effect on the player's screen for the given ticks. */
    public static void glitch(ServerPlayer player, int ticks)
    {
        NetworkHandler.sendToClientPlayer(player, new PacketAndroidGlitch(ticks));
    }

    public static void playGlitchSound(ServerPlayer player, float volume)
    {
        // The pitch varies from call to call: 0.9 plus 0.2 times the random value.
        player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundRegistry.GLITCH.get(),
                SoundSource.PLAYERS, volume, 0.9F + player.m_217043_().m_188501_() * 0.2F);
    }

    /** The amount an ability costs this player, scaled by its parts' battery use. */
    public static int scaledEnergy(Player player, int amount)
    {
        // Players without the attachment, or whose attachment is not AndroidData, use 1.0.
        double multiplier = AttachmentRegistry.android(player).map(a -> a instanceof AndroidData d ? d.partMultiplier("battery_use") : 1.0).orElse(1.0);
        // Negative multipliers are clamped to 0, which makes the cost 0. Example: 100 with a
        // multiplier of 0.75 rounds to 75.
        return (int) Math.round(amount * Math.max(0, multiplier));
    }

    /** Whether the stack fits the part slot: the matching body part, the tritanium spine, or a battery. */
    public static boolean isValidPart(int slot, ItemStack stack)
    {
        // Indices outside 0 to 5 are never valid.
        return switch (slot)
        {
            case SLOT_HEAD -> stack.m_150930_(ItemRegistry.ITEM_ROGUE_ANDROID_HEAD.get());
            case SLOT_ARMS -> stack.m_150930_(ItemRegistry.ITEM_ROGUE_ANDROID_ARMS.get());
            case SLOT_LEGS -> stack.m_150930_(ItemRegistry.ITEM_ROGUE_ANDROID_LEGS.get());
            case SLOT_CHEST -> stack.m_150930_(ItemRegistry.ITEM_ROGUE_ANDROID_CHEST.get());
            case SLOT_OTHER -> stack.m_150930_(ItemRegistry.ITEM_TRITANIUM_SPINE.get());
            case SLOT_BATTERY -> stack.m_41720_() instanceof ItemBattery;
            default -> false;
        };
    }

    @Override
    public CompoundTag serializeNBT(HolderLookup.Provider registries)
    {
        CompoundTag tag = new CompoundTag();
        tag.m_128379_("Android", android);
        tag.m_128405_("TurningTime", turningTime);
        tag.m_128359_("ActiveAbility", activeAbility);
        tag.m_128405_("Energy", energy.getEnergyStored());
        tag.m_128365_("Perks", perks.save());
        ListTag items = new ListTag();
        for (int i = 0; i < parts.m_6643_(); i++)
        {
            CompoundTag item = new CompoundTag();
            // Every slot is written with its index, empty ones included.
            item.m_128344_("Slot", (byte) i);
            items.add(parts.m_8020_(i).m_41739_(item));
        }
        tag.m_128365_("Parts", items);
        return tag;
    }

    @Override
    public void deserializeNBT(HolderLookup.Provider registries, CompoundTag tag)
    {
        android = NbtCompat.getBooleanOr(tag, "Android", false);
        turningTime = NbtCompat.getIntOr(tag, "TurningTime", 0);
        activeAbility = NbtCompat.getStringOr(tag, "ActiveAbility", "");
        perks.load(NbtCompat.getCompoundOrEmpty(tag, "Perks"));
        ListTag items = NbtCompat.getListOrEmpty(tag, "Parts");
        for (int i = 0; i < items.size(); i++)
        {
            CompoundTag item = (CompoundTag) items.get(i);
            // A missing Slot loads into slot 0. Slots absent from the list keep whatever stack
            // they already hold.
            parts.m_6836_(NbtCompat.getByteOr(item, "Slot", (byte) 0), ItemStack.m_41712_(item));
        }
        energy.setEnergy(NbtCompat.getIntOr(tag, "Energy", 0));
    }
}
