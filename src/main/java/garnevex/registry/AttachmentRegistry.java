/*
 * Two player-only attachments are declared here, each filtering on a Player instance check and
 * creating a fresh value per entity. @Mod.EventBusSubscriber lets Forge find the static handlers,
 * and each handler passes its event unchanged to EntityAttachment. Callers elsewhere read the
 * android attachment through android() and androidEnergy() rather than through ANDROID directly.
 */
package garnevex.registry;

import java.util.Optional;

import garnevex.common.quest.PlayerQuests;
import garnevex.core.android.api.ICapabilityAndroid;
import garnevex.core.capability.types.android.AndroidData;
import garnevex.core.capability.types.android.AndroidEnergy;
import garnevex.core.compat.EntityAttachment;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * The mod's entity attachments, and the events that attach them and copy them on clone.
 */
@Mod.EventBusSubscriber(modid = "garnevex")
public class AttachmentRegistry
{
    /** A player's quest progress; kept on death. */
    public static final EntityAttachment<PlayerQuests> QUESTS = new EntityAttachment<>("quests", PlayerQuests.class,
            CapabilityManager.get(new CapabilityToken<>() {}), entity -> entity instanceof Player, entity -> new PlayerQuests(), true);
    /** A player's android state and energy; kept on death. */
    public static final EntityAttachment<AndroidData> ANDROID = new EntityAttachment<>("android", AndroidData.class,
            CapabilityManager.get(new CapabilityToken<>() {}), entity -> entity instanceof Player, AndroidData::new, true);

    public static Optional<ICapabilityAndroid> android(Entity entity)
    {
        // The identity map only widens Optional<AndroidData> to Optional<ICapabilityAndroid>,
        // because Optional's type parameter is not covariant.
        return ANDROID.find(entity).map(android -> android);
    }

    public static Optional<AndroidEnergy> androidEnergy(Entity entity)
    {
        // If getEnergy returns null, Optional.map gives an empty Optional, so callers get the same
        // empty result as when find finds nothing.
        return ANDROID.find(entity).map(AndroidData::getEnergy);
    }

    @SubscribeEvent
    public static void attach(AttachCapabilitiesEvent<Entity> event)
    {
        EntityAttachment.attach(event);
    }

    @SubscribeEvent
    public static void clone(PlayerEvent.Clone event)
    {
        EntityAttachment.clone(event);
    }
}
