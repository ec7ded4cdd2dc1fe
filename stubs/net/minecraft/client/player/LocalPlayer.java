// Stand-in for Minecraft (net.minecraft): the player on the client.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;

public class LocalPlayer extends AbstractClientPlayer {
    private final Minecraft minecraft;

    public LocalPlayer(Minecraft minecraft, ClientLevel level, GameProfile profile) {
        super(level, profile);
        this.minecraft = minecraft;
    }

    /** closeContainer: closes the menu and screen here, and the menu on the server */
    @Override
    public void m_6915_() {
        doCloseContainer();
        minecraft.m_91152_(null);
        if (minecraft.serverPlayer != null) minecraft.serverPlayer.doCloseContainer();
    }
}
