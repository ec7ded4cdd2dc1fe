// Stand-in for Minecraft (net.minecraft): the player on the client.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.client.event.ComputeFovModifierEvent;
import net.minecraftforge.common.MinecraftForge;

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

    /** getFieldOfViewModifier: 1 (no speed or item effects here), then as the ComputeFovModifierEvent listeners make it */
    public float m_108565_() {
        ComputeFovModifierEvent event = new ComputeFovModifierEvent(this, 1);
        MinecraftForge.EVENT_BUS.post(event);
        return event.getNewFovModifier();
    }

    /** yBob, yBobO, xBob, xBobO: the view rotation the hand and HUD lag behind, this tick and the last */
    public float f_108585_, f_108587_, f_108586_, f_108588_;

    /** The bob part of the player's client tick: it closes half the distance to the rotation. */
    public void tickBob() {
        f_108587_ = f_108585_;
        f_108588_ = f_108586_;
        f_108585_ += (m_146908_() - f_108585_) * 0.5F;
        f_108586_ += (m_146909_() - f_108586_) * 0.5F;
    }
}
