/*
 * Holds the matter-storage capability, obtained through a CapabilityToken type capture, and
 * registers ICapabilityMatterStorage when the mod event bus posts RegisterCapabilitiesEvent.
 * MATTER_STORAGE_ITEM is the same object, so a lookup through either field finds the same
 * capability.
 */
package garnevex.core.capability;

import garnevex.core.capability.types.matter.ICapabilityMatterStorage;

import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** The mod's own capability tokens. */
@Mod.EventBusSubscriber(modid = "garnevex", bus = Mod.EventBusSubscriber.Bus.MOD)
public final class GarneVexCapabilities
{
    private GarneVexCapabilities() {}

    public static final Capability<ICapabilityMatterStorage> MATTER_STORAGE = CapabilityManager.get(new CapabilityToken<>() {});
    /** The item-side token: the same token, as {@code Capabilities.Energy.ITEM} is for energy. */
    public static final Capability<ICapabilityMatterStorage> MATTER_STORAGE_ITEM = MATTER_STORAGE;

    @SubscribeEvent
    public static void register(RegisterCapabilitiesEvent event)
    {
        event.register(ICapabilityMatterStorage.class);
    }
}
