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

    @SubscribeEvent
    public static void register(RegisterCapabilitiesEvent event)
    {
        event.register(ICapabilityMatterStorage.class);
    }
}
