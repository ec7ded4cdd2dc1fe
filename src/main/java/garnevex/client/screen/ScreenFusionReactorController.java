/*
 * Fusion reactor controller screen with two pages, chosen from a collapsible side menu: page 0
 * shows the reactor arcs and page 1 the upgrade info, and both show the running indicator and
 * hotbar. Each component's int array lists the page indices it is drawn on. Each menu option's
 * handler switches the page with updateScreen and clears the other option's isActivated flag.
 */
package garnevex.client.screen;

import garnevex.common.inventory.InventoryFusionReactorController;
import garnevex.common.tile.TileFusionReactorController;
import garnevex.core.screen.component.ScreenComponentFusionReactorArcs;
import garnevex.core.screen.component.ScreenComponentHotbarBar;
import garnevex.core.screen.component.ScreenComponentUpgradeInfo;
import garnevex.core.screen.component.button.ButtonGeneric;
import garnevex.core.screen.component.button.ButtonMenuBar;
import garnevex.core.screen.component.button.ButtonMenuOption;
import garnevex.core.screen.types.GenericMachineScreen;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

/**
 * Fusion reactor controller screen: home (reactor arcs, running indicator and hotbar)
 * and upgrades (upgrade info and hotbar).
 */
public class ScreenFusionReactorController extends GenericMachineScreen<InventoryFusionReactorController> {
    /**
     * Static, so the menu bar's open or closed state is shared by every instance and kept when the
     * screen is reopened.
     */
    private static boolean EXTENDED = false;
    private ButtonGeneric close;
    public ButtonMenuBar menu;
    private ButtonMenuOption home;
    private ButtonMenuOption upgrades;

    public static final int WIDTH = 256;
    public static final int HEIGHT = 230;
    private static final int BETWEEN_MENUS = 26;
    private static final int FIRST_HEIGHT = 40;

    public ScreenFusionReactorController(InventoryFusionReactorController menu, Inventory playerinventory, Component title) {
        super(menu, playerinventory, title, WIDTH, HEIGHT);
    }

    private TileFusionReactorController controller() {
        return this.m_6262_().getTile();
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        close = getCloseButton(239, 6);
        // The handler toggles both options' f_93624_ rather than setting it, so each click inverts
        // whatever visibility they had.
        menu = new ButtonMenuBar(this, 244, 33, 197, EXTENDED, (button) -> {
            EXTENDED = !EXTENDED;
            home.f_93624_ = !home.f_93624_;
            upgrades.f_93624_ = !upgrades.f_93624_;
        });
        home = new ButtonMenuOption(this, 249, FIRST_HEIGHT, (button) -> {
            updateScreen(0);
            upgrades.isActivated = false;
        }, ButtonMenuOption.MenuButtonType.HOME, menu, true);
        // Options sit BETWEEN_MENUS apart in one column: home at 40 and upgrades at 66.
        upgrades = new ButtonMenuOption(this, 249, FIRST_HEIGHT + BETWEEN_MENUS, (button) -> {
            updateScreen(1);
            home.isActivated = false;
        }, ButtonMenuOption.MenuButtonType.UPGRADES, menu, false);

        this.addButton(close);
        this.addButton(menu);
        this.addButton(home);
        this.addButton(upgrades);

        // Passes the controller method itself rather than a tile fetched here, so the component
        // can read the tile whenever it calls it.
        this.addScreenComponent(new ScreenComponentFusionReactorArcs(this, new int[]{0}, this::controller));
        this.addScreenComponent(getRunningIndicator(6, 213, new int[]{0, 1}));
        this.addScreenComponent(new ScreenComponentHotbarBar(this, 40, 196, 169, new int[]{0, 1}));
        this.addScreenComponent(new ScreenComponentUpgradeInfo(this, 79, 76, new int[]{1}));
    }
}
