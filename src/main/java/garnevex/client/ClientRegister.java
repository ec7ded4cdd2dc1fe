package garnevex.client;

import garnevex.client.pylon.ScreenPylon;
import garnevex.registry.MenuRegistry;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

/** Client setup: the screen of each menu. */
@Mod.EventBusSubscriber(modid = "garnevex", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public final class ClientRegister
{
    private ClientRegister() {}

    @SubscribeEvent
    public static void setup(FMLClientSetupEvent event)
    {
        // MenuScreens.register
        event.enqueueWork(() -> MenuScreens.m_96206_(MenuRegistry.MENU_PYLON.get(), ScreenPylon::new));
    }
}
