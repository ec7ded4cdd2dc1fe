// Stand-in for Minecraft (net.minecraft): a player on the server.
package net.minecraft.server.level;

import java.util.OptionalInt;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.MerchantMenu;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;

public class ServerPlayer extends net.minecraft.world.entity.player.Player {
    private final MinecraftServer server;
    /** The client this player plays on (it gets the player's packets and messages), or null. */
    public Minecraft client;
    private int containerCounter;

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
        super(level, profile);
        this.server = server;
    }

    /** sendSystemMessage: shown in the client's chat */
    @Override
    public void m_213846_(Component message) {
        if (client != null) client.chat.add(message);
    }

    /** The source for commands this player runs: permission 4 for operators, else 0. */
    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(this, server.m_6846_().isOp(m_20148_()) ? 4 : 0);
    }

    /** serverLevel */
    public ServerLevel m_284548_() {
        return (ServerLevel) level;
    }

    /**
     * openMenu: opens the provider's menu here; the client then makes its own copy through the menu type (with no extra
     * data) and opens the screen MenuScreens has for that type.
     */
    @Override
    public OptionalInt m_5893_(MenuProvider provider) {
        if (hasMenuOpen()) m_6915_();
        containerCounter = containerCounter % 100 + 1;
        AbstractContainerMenu menu = provider.m_7208_(containerCounter, m_150109_(), this);
        if (menu == null) return OptionalInt.empty();
        f_36096_ = menu;
        if (client != null && client.f_91074_ != null) {
            MenuScreens.open(menu.m_6772_(), client, containerCounter, provider.m_5446_(), null);
            syncToClient();
        }
        return OptionalInt.of(containerCounter);
    }

    /** closeContainer: closes the menu here and on the client */
    @Override
    public void m_6915_() {
        doCloseContainer();
        if (client != null && client.f_91074_ != null && client.f_91074_.hasMenuOpen()) {
            client.f_91074_.doCloseContainer();
            client.m_91152_(null);
        }
    }

    /**
     * Stand-in for the server's updates to the client each tick: closes a menu that is no longer valid, copies the
     * inventory, then the open menu's slots, data and carried stack into the client's copy.
     */
    public void syncToClient() {
        if (hasMenuOpen() && !f_36096_.m_6875_(this)) m_6915_();
        LocalPlayer local = client == null ? null : client.f_91074_;
        if (local == null) return;
        Inventory mine = m_150109_(), theirs = local.m_150109_();
        for (int i = 0; i < mine.m_6643_(); i++) theirs.m_6836_(i, mine.m_8020_(i).m_41777_());
        theirs.f_35977_ = mine.f_35977_;
        if (hasMenuOpen() && local.f_36096_.f_38840_ == f_36096_.f_38840_) f_36096_.copyTo(local.f_36096_);
    }

    /** gameMode */
    public final ServerPlayerGameMode f_8941_ = new ServerPlayerGameMode(this);

    /** sendMerchantOffers: the client's copy of the open trading menu gets them */
    @Override
    public void m_7662_(int containerId, MerchantOffers offers) {
        if (client != null && client.f_91074_ != null && client.f_91074_.f_36096_ instanceof MerchantMenu menu && menu.f_38840_ == containerId) {
            MerchantOffers copy = new MerchantOffers();
            copy.addAll(offers);
            menu.m_40046_(copy);
            if (client.f_91080_ != null) client.f_91080_.m_6575_(client, client.f_91080_.f_96543_, client.f_91080_.f_96544_);
        }
    }

    /** canHarmPlayer: players may hurt each other */
    public boolean m_7099_(net.minecraft.world.entity.player.Player other) {
        return true;
    }
}
