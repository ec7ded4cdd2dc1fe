package garnevex.core.packet.type.clientbound;

import garnevex.core.capability.types.android.AndroidData;
import garnevex.registry.AttachmentRegistry;

import net.minecraft.client.Minecraft;
import net.minecraft.nbt.CompoundTag;

/**
 * The client side of the android packets, kept apart so the packet classes load on a server
 * without client classes.
 */
public final class PacketBarrierMethods
{
    private PacketBarrierMethods()
    {
    }

    public static void handlePacketAndroidSync(CompoundTag data)
    {
        AttachmentRegistry.android(Minecraft.m_91087_().f_91074_).ifPresent(android -> ((AndroidData) android).receive(data));
    }

    // The client receivers of these (CloakRender, AndroidHud, AndroidShieldRender, AndroidVisuals)
    // are not in the build yet; until they join, the packets arrive here and stop.

    public static void handlePacketAndroidCloak(int entityId, boolean cloaked)
    {
    }

    public static void handlePacketAndroidGlitch(int ticks)
    {
    }

    public static void handlePacketAndroidShieldHit(int entityId, float x, float y, float z)
    {
    }

    public static void handlePacketAndroidVisuals(int entityId, int visuals)
    {
    }
}
