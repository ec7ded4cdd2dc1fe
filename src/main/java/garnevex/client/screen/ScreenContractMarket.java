/*
 * Builds a contract market screen with a close button, a menu bar holding one home option, a
 * hotbar bar and a label counting down the tile's timeUntilNext. The label text is rebuilt by
 * nextQuest each time it is read, from the tile behind the open menu.
 */
package garnevex.client.screen;

import garnevex.client.ClientReferences;
import garnevex.common.inventory.InventoryContractMarket;
import garnevex.common.tile.TileContractMarket;
import garnevex.core.screen.component.ScreenComponentHotbarBar;
import garnevex.core.screen.component.ScreenComponentLabel;
import garnevex.core.screen.component.button.ButtonMenuBar;
import garnevex.core.screen.component.button.ButtonMenuOption;
import garnevex.core.screen.types.GenericMachineScreen;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

public class ScreenContractMarket extends GenericMachineScreen<InventoryContractMarket> {
    /**
     * Static, so the bar's open state is shared by every instance and kept across reopenings.
     */
    private static boolean EXTENDED = false;

    private ButtonMenuBar menuBar;
    private ButtonMenuOption home;

    public ScreenContractMarket(InventoryContractMarket menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title, 224, 176);
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        this.addButton(this.getCloseButton(207, 6));

        this.menuBar = new ButtonMenuBar(this, 212, 33, 143, ScreenContractMarket.EXTENDED, button -> {
            ScreenContractMarket.EXTENDED = !ScreenContractMarket.EXTENDED;
            this.home.f_93624_ = !this.home.f_93624_;
        });
        this.home = new ButtonMenuOption(this, 217, 40, button -> this.updateScreen(0), ButtonMenuOption.MenuButtonType.HOME, this.menuBar, true);
        this.addButton(this.menuBar);
        this.addButton(this.home);

        this.addScreenComponent(new ScreenComponentHotbarBar(this, 40, 143, 169, new int[]{0}));
        this.addScreenComponent(new ScreenComponentLabel(this, 50, 30, new int[]{0}, this::nextQuest, ClientReferences.Colors.HOLO.getColor()));
    }

    private Component nextQuest() {
        TileContractMarket market = this.m_6262_().getTile();
        // An empty label is shown while the menu has no tile.
        if (market == null) {
            return Component.m_237119_();
        }
        // Integer division by 20 gives whole seconds and drops the remainder.
        long seconds = market.timeUntilNext() / 20L;
        // Hours round to the nearest hour with halves rounded down (5400 s gives 1 hr, 5401 s
        // gives 2). Minutes round up (61 s gives 2 min). Under a minute, the exact seconds are
        // shown.
        String time = seconds >= 3600L ? (seconds + 1799L) / 3600L + " hr" : seconds >= 60L ? (seconds + 59L) / 60L + " min" : seconds + " s";
        return Component.m_237110_("gui.garnevex.contract_market.next", new Object[]{time});
    }
}
