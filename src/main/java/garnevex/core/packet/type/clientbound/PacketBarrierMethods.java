package garnevex.core.packet.type.clientbound;

import garnevex.client.android.AndroidHud;
import garnevex.client.android.AndroidShieldRender;
import garnevex.client.android.AndroidVisuals;
import garnevex.client.android.CloakRender;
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

    /** The state arrives; a transformation that starts with it starts its screen and music. */
    public static void handlePacketAndroidSync(CompoundTag data)
    {
        AttachmentRegistry.android(Minecraft.m_91087_().f_91074_).ifPresent(android ->
        {
            boolean wasTurning = android.isTurning();
            ((AndroidData) android).receive(data);
            if (!wasTurning && android.isTurning())
                AndroidHud.onTransformationStarted();
        });
    }

    public static void handlePacketAndroidCloak(int entityId, boolean cloaked)
    {
        CloakRender.setCloaked(entityId, cloaked);
    }

    public static void handlePacketAndroidGlitch(int ticks)
    {
        AndroidHud.glitch(ticks);
    }

    public static void handlePacketAndroidShieldHit(int entityId, float x, float y, float z)
    {
        AndroidShieldRender.addHit(entityId, x, y, z);
    }

    public static void handlePacketAndroidVisuals(int entityId, int visuals)
    {
        AndroidVisuals.set(entityId, visuals);
    }
}
