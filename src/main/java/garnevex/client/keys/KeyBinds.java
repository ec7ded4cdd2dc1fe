package garnevex.client.keys;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** The mod's key mappings, added to the game's controls when the client starts. */
@Mod.EventBusSubscriber(modid = "garnevex", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public final class KeyBinds {
    private static final String CATEGORY = "key.categories.garnevex";

    /** Held to open the android ability wheel (R). */
    public static final KeyMapping ANDROID_ABILITY_SWITCH = new KeyMapping("key.garnevex.ability_switch", 82, CATEGORY);
    /** Uses the active android ability (V). */
    public static final KeyMapping ANDROID_ABILITY_USE = new KeyMapping("key.garnevex.ability_use", 86, CATEGORY);

    private KeyBinds() {
    }

    @SubscribeEvent
    public static void register(RegisterKeyMappingsEvent event) {
        event.register(ANDROID_ABILITY_SWITCH);
        event.register(ANDROID_ABILITY_USE);
    }
}
