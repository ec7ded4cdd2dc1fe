/*
 * Gravitational stabilizer screen with three pages, picked from a collapsible side menu: 0 is home
 * with the stabilizer arcs, 1 is settings with the redstone and comparator-mode buttons and their
 * labels, and 2 is upgrade info. The running indicator and hotbar show on all three pages. Each
 * option handler calls updateScreen with its page, clears the other two options' isActivated flags
 * and sets the visibility of the two settings buttons, which are hidden otherwise. Components
 * carry the page indices they are drawn on as int arrays.
 */
package garnevex.client.screen;

import garnevex.client.ClientReferences;
import garnevex.common.inventory.InventoryGravitationalStabilizer;
import garnevex.common.tile.TileGravitationalStabilizer;
import garnevex.core.screen.component.ScreenComponentHotbarBar;
import garnevex.core.screen.component.ScreenComponentLabel;
import garnevex.core.screen.component.ScreenComponentStabilizerArcs;
import garnevex.core.screen.component.ScreenComponentUpgradeInfo;
import garnevex.core.screen.component.button.ButtonGeneric;
import garnevex.core.screen.component.button.ButtonMenuBar;
import garnevex.core.screen.component.button.ButtonMenuOption;
import garnevex.core.screen.component.button.ButtonOverdrive;
import garnevex.core.screen.types.GenericMachineScreen;
import garnevex.core.utils.UtilsText;
import garnevex.registry.SoundRegistry;

import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

/**
 * Gravitational stabilizer screen: home (stabilizer arcs, running indicator and hotbar),
 * settings (redstone and comparator-mode buttons, shown only on this page) and
 * upgrades (upgrade info and hotbar).
 */
public class ScreenGravitationalStabilizer extends GenericMachineScreen<InventoryGravitationalStabilizer> {
    /**
     * Static, so the menu's open or closed state is shared by every instance and survives
     * reopening the screen.
     */
    private static boolean EXTENDED = false;
    private ButtonGeneric close;
    public ButtonMenuBar menu;
    private ButtonMenuOption home;
    private ButtonMenuOption settings;
    private ButtonMenuOption upgrades;

    private ButtonOverdrive redstone;
    private ButtonOverdrive comparator;

    public static final int WIDTH = 256;
    public static final int HEIGHT = 230;
    private static final int BETWEEN_MENUS = 26;
    private static final int FIRST_HEIGHT = 40;

    public ScreenGravitationalStabilizer(InventoryGravitationalStabilizer menu, Inventory playerinventory, Component title) {
        super(menu, playerinventory, title, WIDTH, HEIGHT);
    }

    private TileGravitationalStabilizer stabilizer() {
        return this.m_6262_().getTile();
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        close = getCloseButton(239, 6);
        // Toggles each option's f_93624_ instead of setting it, so every click inverts the current
        // visibility of all three options.
        menu = new ButtonMenuBar(this, 244, 33, 197, EXTENDED, (button) -> {
            EXTENDED = !EXTENDED;
            home.f_93624_ = !home.f_93624_;
            settings.f_93624_ = !settings.f_93624_;
            upgrades.f_93624_ = !upgrades.f_93624_;
        });
        // These handlers use redstone and comparator, which are assigned only further down. That
        // works because the fields are read when a handler runs, not when the lambda is created.
        home = new ButtonMenuOption(this, 249, FIRST_HEIGHT, (button) -> {
            updateScreen(0);
            settings.isActivated = false;
            upgrades.isActivated = false;
            redstone.f_93624_ = false;
            comparator.f_93624_ = false;
        }, ButtonMenuOption.MenuButtonType.HOME, menu, true);
        settings = new ButtonMenuOption(this, 249, FIRST_HEIGHT + BETWEEN_MENUS, (button) -> {
            updateScreen(1);
            home.isActivated = false;
            upgrades.isActivated = false;
            redstone.f_93624_ = true;
            comparator.f_93624_ = true;
        }, ButtonMenuOption.MenuButtonType.SETTINGS, menu, false);
        // Options stack BETWEEN_MENUS apart from FIRST_HEIGHT, at 40, 66 and 92.
        upgrades = new ButtonMenuOption(this, 249, FIRST_HEIGHT + 2 * BETWEEN_MENUS, (button) -> {
            updateScreen(2);
            home.isActivated = false;
            settings.isActivated = false;
            redstone.f_93624_ = false;
            comparator.f_93624_ = false;
        }, ButtonMenuOption.MenuButtonType.UPGRADES, menu, false);

        redstone = redstoneButton(48, 32);
        comparator = new ButtonOverdrive(this, 48, 58, 58, 20, () -> {
            TileGravitationalStabilizer tile = stabilizer();
            // Mode 1 labels the button with the stability text; any other value, or a missing
            // tile, shows the power text.
            if (tile != null && tile.getComparatorMode() == 1)
                return UtilsText.gui("comparator_mode.stability");
            return UtilsText.gui("comparator_mode.power");
        }, (button) -> {
            // Asks the server to store the current mode plus one through the property manager;
            // with no tile the click does nothing.
            TileGravitationalStabilizer tile = stabilizer();
            if (tile != null)
                tile.getPropertyManager().updateServerBlockEntity(tile.comparatorModeProp, tile.getComparatorMode() + 1);
        }).setSound((handler) -> handler.m_120367_(SimpleSoundInstance.m_119752_(SoundRegistry.SOUND_BUTTON_LOUD3.get(), 1)));

        this.addButton(close);
        this.addButton(menu);
        this.addButton(home);
        this.addButton(settings);
        this.addButton(upgrades);
        this.addButton(redstone);
        this.addButton(comparator);
        // Hidden right after being added because home is the page shown first; only the settings
        // handler shows them again.
        redstone.f_93624_ = false;
        comparator.f_93624_ = false;

        this.addScreenComponent(new ScreenComponentStabilizerArcs(this, new int[]{0}, this::stabilizer));
        this.addScreenComponent(getRunningIndicator(6, 213, new int[]{0, 1, 2}));
        this.addScreenComponent(new ScreenComponentHotbarBar(this, 40, 196, 169, new int[]{0, 1, 2}));
        // The labels sit to the right of their buttons, 5 px lower (37 against 32, 63 against 58),
        // and appear only on page 1.
        this.addScreenComponent(new ScreenComponentLabel(this, 110, 37, new int[]{1}, UtilsText.gui("redstone"), ClientReferences.Colors.HOLO.getColor()));
        this.addScreenComponent(new ScreenComponentLabel(this, 110, 63, new int[]{1}, UtilsText.gui("comparator_mode"), ClientReferences.Colors.HOLO.getColor()));
        this.addScreenComponent(new ScreenComponentUpgradeInfo(this, 79, 76, new int[]{2}));
    }
}
