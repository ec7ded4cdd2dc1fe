/*
 * Builds a machine screen for an android spawner tile with two pages. The home page has a kill-all
 * button, a spawned/max count and a countdown to the next spawn. The settings page has number
 * boxes for spawn amount, range and delay, a team name box and a redstone button. Each box is
 * loaded from the tile on the first tick after the widgets are built, and after that every edit is
 * sent to the server through the tile's property manager. The filled flag links these steps: it is
 * cleared on every rebuild, and no edits are sent until the boxes hold the tile's values.
 */
package garnevex.client.screen;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import garnevex.client.ClientReferences;
import garnevex.common.inventory.InventoryAndroidSpawner;
import garnevex.common.tile.TileAndroidSpawner;
import garnevex.core.compat.input.KeyEvent;
import garnevex.core.property.Property;
import garnevex.core.screen.component.ScreenComponentHotbarBar;
import garnevex.core.screen.component.ScreenComponentLabel;
import garnevex.core.screen.component.button.ButtonGeneric;
import garnevex.core.screen.component.button.ButtonMenuBar;
import garnevex.core.screen.component.button.ButtonMenuOption;
import garnevex.core.screen.component.button.ButtonOverdrive;
import garnevex.core.screen.component.edit_box.EditBoxOverdrive;
import garnevex.core.screen.types.GenericMachineScreen;
import garnevex.core.utils.UtilsText;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

public class ScreenAndroidSpawner extends GenericMachineScreen<InventoryAndroidSpawner> {
    /**
     * Static, so the menu bar's open or closed state is shared by every instance of this screen
     * and kept when the screen is reopened.
     */
    private static boolean EXTENDED = false;

    private static final int OUTPUT_ROW_Y = 40;

    private ButtonMenuBar menu;
    private ButtonMenuOption home;
    private ButtonMenuOption settings;

    private ButtonOverdrive killAll;
    private ButtonOverdrive redstone;
    /**
     * Holds the plus and minus buttons made by numberRow so setSettingsVisible can show or hide
     * them together; cleared on each rebuild so buttons from an earlier build are not kept.
     */
    private final List<ButtonOverdrive> stepButtons = new ArrayList<>();

    private EditBoxOverdrive amountBox;
    private EditBoxOverdrive rangeBox;
    private EditBoxOverdrive delayBox;
    private EditBoxOverdrive teamBox;

    /**
     * False until the boxes hold the tile's values; the box responders send nothing while it is
     * false, so filling the boxes does not echo the same values back to the server.
     */
    private boolean filled;

    public ScreenAndroidSpawner(InventoryAndroidSpawner menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title, 225, 186);
    }

    private TileAndroidSpawner spawner() {
        return this.m_6262_().getTile();
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        this.stepButtons.clear();
        // New boxes are empty, so they are loaded from the tile again on the next tick.
        this.filled = false;

        int w = 225;
        int h = 186;

        ButtonGeneric close = this.getCloseButton(w - 17, 6);
        this.menu = new ButtonMenuBar(this, w - 12, 33, h - 33,
                ScreenAndroidSpawner.EXTENDED,
                button -> {
                    // Flips the shared flag and the visibility of both menu options together, so
                    // the options follow the bar opening and closing.
                    EXTENDED = !EXTENDED;
                    this.home.f_93624_ = !this.home.f_93624_;
                    this.settings.f_93624_ = !this.settings.f_93624_;
                });
        this.home = new ButtonMenuOption(this, w - 7, 40,
                button -> {
                    // Switches to page 0 and clears the settings option's activated state, then
                    // hides the settings widgets and shows the kill-all button again.
                    this.updateScreen(0);
                    this.settings.isActivated = false;
                    this.setSettingsVisible(false);
                },
                ButtonMenuOption.MenuButtonType.HOME,
                this.menu, true);
        this.settings = new ButtonMenuOption(this, w - 7, 66,
                button -> {
                    this.updateScreen(1);
                    this.home.isActivated = false;
                    this.setSettingsVisible(true);
                },
                ButtonMenuOption.MenuButtonType.SETTINGS,
                this.menu, false);

        this.redstone = redstoneButton(50, 131);

        // Each row adds its own plus and minus buttons and returns its box; the fourth argument is
        // the step used with shift, so delay moves by 20 with shift or 1 without and is capped at
        // 100000.
        this.amountBox = numberRow(OUTPUT_ROW_Y - 4, 22, tile -> tile.maxSpawnProp, 1, 32);
        this.rangeBox = numberRow(OUTPUT_ROW_Y + 45, 22, tile -> tile.spawnRangeProp, 1, 32);
        this.delayBox = numberRow(OUTPUT_ROW_Y + 69, 43, tile -> tile.spawnDelayProp, 20, 100_000);

        this.teamBox = new EditBoxOverdrive(
                EditBoxOverdrive.EditBoxTextures.OVERDRIVE_EDIT_BOX_DARK, this,
                getXPos() + 49, getYPos() + 58, 157, 18);
        this.teamBox.m_94202_(ClientReferences.Colors.WHITE.getColor());
        this.teamBox.m_94199_(32);
        // Sends each edit of the team name once filled is set; unlike the number boxes, empty text
        // is sent as well.
        this.teamBox.m_94151_(text -> {
            TileAndroidSpawner tile = this.spawner();
            if (tile != null && this.filled) {
                tile.getPropertyManager().updateServerBlockEntity(tile.teamProp, text);
            }
        });

        this.addButton(close);
        this.addButton(this.menu);
        this.addButton(this.home);
        this.addButton(this.settings);

        this.addButton(this.redstone);

        this.killAll = new ButtonOverdrive(this, 64, 60, 60, 20,
                () -> UtilsText.gui("android_spawner.kill_all"),
                button -> this.f_96541_.f_91072_.m_105208_(this.m_6262_().f_38840_, 0));
        this.addButton(this.killAll);

        this.addEditBox(this.amountBox);
        this.addEditBox(this.rangeBox);
        this.addEditBox(this.delayBox);
        this.addEditBox(this.teamBox);

        // Must run after killAll, redstone and all four boxes exist, since it sets their
        // visibility; the screen starts on the home page layout.
        this.setSettingsVisible(false);

        // The {0} array matches the page index the home option passes to updateScreen; the tile is
        // read on every call, and 0/0 is shown while none is available.
        this.addScreenComponent(new ScreenComponentLabel(this, 130, OUTPUT_ROW_Y + 28, new int[]{0},
                () -> Component.m_237113_((this.spawner() == null ? 0 : this.spawner().getSpawnedCount())
                        + "/" + (this.spawner() == null ? 0 : this.spawner().getMaxSpawn())),
                ClientReferences.Colors.HOLO.getColor()));
        this.addScreenComponent(new ScreenComponentLabel(this, 54, OUTPUT_ROW_Y + 44, new int[]{0},
                () -> {
                    TileAndroidSpawner tile = this.spawner();
                    if (tile != null && tile.getSpawnDelay() > 0 && this.f_96541_.f_91073_ != null) {
                        // Counts ticks left in the current delay cycle: with delay 100 and a clock
                        // of 250, 250 % 100 is 50, leaving 50 ticks, which ceil(50 / 20.0) shows
                        // as 3 seconds. At an exact multiple the full 100 ticks remain.
                        int ticks = tile.getSpawnDelay() - (int) (this.f_96541_.f_91073_.m_46467_() % tile.getSpawnDelay());
                        return UtilsText.gui("android_spawner.next_spawn", (int) Math.ceil(ticks / 20.0F));
                    }
                    return Component.m_237119_();
                },
                ClientReferences.Colors.HOLO.getColor()));

        this.addScreenComponent(new ScreenComponentLabel(this, 106, OUTPUT_ROW_Y - 2, new int[]{1},
                UtilsText.gui("android_spawner.spawn_amount"), ClientReferences.Colors.HOLO.getColor()));
        this.addScreenComponent(new ScreenComponentLabel(this, 106, OUTPUT_ROW_Y + 47, new int[]{1},
                UtilsText.gui("android_spawner.spawn_range"), ClientReferences.Colors.HOLO.getColor()));
        this.addScreenComponent(new ScreenComponentLabel(this, 128, OUTPUT_ROW_Y + 71, new int[]{1},
                UtilsText.gui("android_spawner.spawn_delay"), ClientReferences.Colors.HOLO.getColor()));
        this.addScreenComponent(new ScreenComponentLabel(this, 110, OUTPUT_ROW_Y + 96, new int[]{1},
                UtilsText.gui("redstone"), ClientReferences.Colors.HOLO.getColor()));

        // {0, 1} keeps the running indicator and the hotbar bar on both pages.
        this.addScreenComponent(this.getRunningIndicator(6, h - 17, new int[]{0, 1}));
        this.addScreenComponent(new ScreenComponentHotbarBar(this, 40, h - 27 - 7, 169, new int[]{0, 1}));
    }

    /**
     * Lays out one row: plus button at x 48, the box at x 64 and the minus button just past the
     * box's right edge; for width 22, rightX is 86 and the minus button sits at 87.
     */
    private EditBoxOverdrive numberRow(int y, int width, Function<TileAndroidSpawner, Property<Integer>> property,
                                       int shiftStep, int max) {
        int rightX = 48 + 16 + width;
        EditBoxOverdrive box = new EditBoxOverdrive(
                EditBoxOverdrive.EditBoxTextures.OVERDRIVE_EDIT_BOX_DARK, this,
                getXPos() + 64, getYPos() + y, width, 17);
        box.m_94202_(ClientReferences.Colors.HOLO.getColor());
        box.m_94199_(6);
        box.m_94153_(EditBoxOverdrive.POSITIVE_INTEGER_BOX);
        box.m_94151_(text -> {
            TileAndroidSpawner tile = this.spawner();
            // Empty text is skipped so that clearing the box to retype sends nothing. Typed values
            // are capped at max, so 99 in the amount box is sent as 32.
            if (tile != null && this.filled && !text.isEmpty()) {
                try {
                    tile.getPropertyManager().updateServerBlockEntity(
                            property.apply(tile), Math.min(max, Integer.parseInt(text)));
                } catch (NumberFormatException ignored) {
                }
            }
        });
        ButtonOverdrive plus = new ButtonOverdrive(this, 48, y, 15, 17,
                () -> Component.m_237113_("+"), button -> step(box, shiftStep, max));
        ButtonOverdrive minus = new ButtonOverdrive(this, rightX + 1, y, 15, 17,
                () -> Component.m_237113_("-"), button -> step(box, -shiftStep, max));

        this.stepButtons.add(plus);
        this.stepButtons.add(minus);
        this.addButton(plus);
        this.addButton(minus);
        return box;
    }

    /**
     * Reads the box and treats empty or unreadable text as 0. It moves by shiftStep when
     * Screen.m_96638_() is true and by one in the same direction otherwise, then clamps to 0..max.
     * For delay 40 with step 20 this gives 60, or 41 without. Setting the text fires the box's
     * responder, which sends the value.
     */
    private static void step(EditBoxOverdrive box, int shiftStep, int max) {
        int value;
        try {
            value = Integer.parseInt(box.m_94155_());
        } catch (NumberFormatException e) {
            value = 0;
        }
        int step = Screen.m_96638_() ? shiftStep : Integer.signum(shiftStep);
        box.m_94144_(String.valueOf(Math.max(0, Math.min(max, value + step))));
    }

    private void setSettingsVisible(boolean visible) {
        // The pages exclude each other: the kill-all button is shown only while the settings
        // widgets are hidden.
        this.killAll.f_93624_ = !visible;
        this.stepButtons.forEach(button -> button.f_93624_ = visible);
        this.redstone.f_93624_ = visible;
        this.amountBox.f_93624_ = visible;
        this.rangeBox.f_93624_ = visible;
        this.delayBox.f_93624_ = visible;
        this.teamBox.f_93624_ = visible;
    }

    @Override
    protected void m_181908_() {
        super.m_181908_();
        TileAndroidSpawner tile = this.spawner();
        // Runs once per build. The boxes are set while filled is still false, so their responders
        // stay silent; filled is set afterwards so that later edits are sent.
        if (!this.filled && tile != null) {
            this.amountBox.m_94144_(String.valueOf(tile.getMaxSpawn()));
            this.rangeBox.m_94144_(String.valueOf(tile.getSpawnRange()));
            this.delayBox.m_94144_(String.valueOf(tile.getSpawnDelay()));
            this.teamBox.m_94144_(tile.getTeamName());
            this.filled = true;
        }
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        KeyEvent event = new KeyEvent(keyCode, scanCode, modifiers);
        // While any box has focus, a key matching the f_91066_.f_92092_ mapping returns false and
        // skips the parent handler, so the screen does not act on that key while the player is
        // typing.
        boolean typing = this.amountBox.m_93696_() || this.rangeBox.m_93696_()
                || this.delayBox.m_93696_() || this.teamBox.m_93696_();
        if (typing && this.f_96541_.f_91066_.f_92092_.m_90832_(event.key(), event.scancode())) {
            return false;
        }
        return super.m_7933_(event.key(), event.scancode(), event.modifiers());
    }

}
