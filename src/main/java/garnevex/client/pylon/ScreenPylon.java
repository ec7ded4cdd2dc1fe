/*
 * Draws the pylon machine screen, a three-page menu (home, settings, upgrades) whose home page
 * shows a ring gauge. m_7856_ builds the buttons and components once. m_88315_ reads the tile's
 * energy and matter each frame and draws the ring in three layers: trough, two partial fills, then
 * overlay. fill() decides which pixels to draw by comparing each pixel's alpha in circle_bar.png,
 * loaded once into a shared table by alpha(), against a threshold derived from progress. centred()
 * places every text label relative to the same ring origin.
 */
package garnevex.client.pylon;

import com.mojang.blaze3d.platform.NativeImage;

import java.io.InputStream;
import java.text.DecimalFormat;
import java.text.NumberFormat;

import garnevex.GarneVex;
import garnevex.client.ClientReferences;
import garnevex.common.pylon.InventoryPylon;
import garnevex.common.pylon.TilePylon;
import garnevex.core.capability.types.energy.CapabilityEnergyStorage;
import garnevex.core.capability.types.matter.CapabilityMatterStorage;
import garnevex.core.compat.GuiDraw;
import garnevex.core.screen.component.ScreenComponentHotbarBar;
import garnevex.core.screen.component.ScreenComponentLabel;
import garnevex.core.screen.component.ScreenComponentUpgradeInfo;
import garnevex.core.screen.component.button.ButtonMenuBar;
import garnevex.core.screen.component.button.ButtonMenuOption;
import garnevex.core.screen.component.button.ButtonOverdrive;
import garnevex.core.screen.types.GenericMachineScreen;
import garnevex.core.utils.UtilsText;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

/** The dimensional-rift pylon panel: a ring-shaped progress display whose left
 *  half shows stored energy and whose right half shows stored matter, each
 *  labelled with its percentage next to the end of its bar. */
public class ScreenPylon extends GenericMachineScreen<InventoryPylon>
{
    /**
     * BG serves both as the alpha source and as the texture for the fill strips. BACK is drawn
     * beneath the fills and TOP over them.
     */
    private static final ResourceLocation BG = tex("circle_bar.png");
    private static final ResourceLocation BACK = tex("circle_bar_bottom.png");
    private static final ResourceLocation TOP = tex("circle_bar_top.png");

    private static final int SIZE = 135; // 135 wide x 135 tall

    /**
     * Because fill treats its upper bound as exclusive, energy takes columns 0 to 66 and matter
     * takes columns 67 to 134.
     */
    private static final int HALF = SIZE / 2; // 67, the horizontal centre
    /**
     * Shared by every instance of the screen, filled on the first call to alpha() and kept for
     * later screens.
     */
    private static int[][] alpha;         // annulus alpha (SIZE x SIZE) from the PNG
    private static final int CX = 70;     // circle origin: guiLeft+CX, guiTop+CY
    private static final int CY = 40;
    private static final float SCALE = 1.0F;

    private static final int ENERGY = 0xE00000;
    private static final int DARKER = 0x222825;

    /**
     * Shows at most three decimals and no trailing zeros, so a fill of 0.5 becomes "50".
     */
    private final DecimalFormat format = new DecimalFormat("#.###");

    public ScreenPylon(InventoryPylon container, Inventory playerInv, Component name)
    {
        super(container, playerInv, name, 256, 230);
    }

    private static ResourceLocation tex(String name)
    {
        return new ResourceLocation("garnevex", "textures/gui/elements/" + name);
    }

    private TilePylon pylon()
    {
        return m_6262_().getTile();
    }

    /**
     * Static, so the menu bar's extended state survives closing and reopening the screen. It is
     * also the initial state handed to the bar.
     */
    private static boolean EXTENDED = false;

    private ButtonMenuBar menuBar;
    private ButtonMenuOption home, settings, upgrades;
    private ButtonOverdrive redstone;

    @Override
    protected void m_7856_()
    {
        super.m_7856_();
        this.addButton(getCloseButton(239, 6));
        // Flips EXTENDED and each option's f_93624_ in one step, so the options stay in step with
        // the bar.
        this.menuBar = new ButtonMenuBar(this, 244, 33, 190, EXTENDED, (btn) -> {
            EXTENDED = !EXTENDED;
            this.home.f_93624_ = !this.home.f_93624_;
            this.settings.f_93624_ = !this.settings.f_93624_;
            this.upgrades.f_93624_ = !this.upgrades.f_93624_;
        });
        // Each option switches to its page (0 home, 1 settings, 2 upgrades) and clears isActivated
        // on the other two. Only the settings handler sets redstone's f_93624_ to true.
        this.home = new ButtonMenuOption(this, 249, 40, btn -> {
            updateScreen(0);
            settings.isActivated = false;
            upgrades.isActivated = false;
            redstone.f_93624_ = false;
        }, ButtonMenuOption.MenuButtonType.HOME, menuBar, true);
        this.settings = new ButtonMenuOption(this, 249, 66, btn -> {
            updateScreen(1);
            home.isActivated = false;
            upgrades.isActivated = false;
            redstone.f_93624_ = true;
        }, ButtonMenuOption.MenuButtonType.SETTINGS, menuBar, false);
        this.upgrades = new ButtonMenuOption(this, 249, 92, btn -> {
            updateScreen(2);
            home.isActivated = false;
            settings.isActivated = false;
            redstone.f_93624_ = false;
        }, ButtonMenuOption.MenuButtonType.UPGRADES, menuBar, false);
        this.redstone = redstoneButton(48, 32);

        this.addButton(this.menuBar);
        this.addButton(this.home);
        this.addButton(this.settings);
        this.addButton(this.upgrades);
        this.addButton(this.redstone);

        // Starts false, the same value the home and upgrades handlers set.
        redstone.f_93624_ = false;

        // The int arrays are the page indices each component belongs to, matching those passed to
        // updateScreen: the label shows only on page 1, the upgrade info only on page 2, the
        // indicator and hotbar on all three.
        this.addScreenComponent(new ScreenComponentLabel(this, 110, 37, new int[]{1}, UtilsText.gui("redstone"), ClientReferences.Colors.HOLO.getColor()));

        this.addScreenComponent(getRunningIndicator(6, 213, new int[]{0, 1, 2}));
        this.addScreenComponent(new ScreenComponentHotbarBar(this, 40, 196, 201, new int[]{0, 1, 2}));
        this.addScreenComponent(new ScreenComponentUpgradeInfo(this, 95, 90, new int[]{2}));
    }

    /** Lazily reads the per-pixel annulus alpha from circle_bar.png so the fill
     *  follows the ring's real (non-rectangular) shape. */
    private static int[][] alpha()
    {
        // The array is allocated before the read, so if loading fails it stays all zeros and is
        // never retried. fill() then draws nothing, because no value exceeds a threshold of 0 or
        // more.
        if (alpha == null)
        {
            alpha = new int[SIZE][SIZE];
            try (InputStream in = Minecraft.m_91087_().m_91098_().m_215593_(BG).m_215507_();
                 NativeImage image = NativeImage.m_85058_(in))
            {
                for (int y = 0; y < SIZE; y++)
                {
                    for (int x = 0; x < SIZE; x++)
                    {
                        // Keeps only the top byte of the packed pixel, the alpha channel, giving a
                        // value from 0 to 255.
                        alpha[y][x] = (image.m_84985_(x, y) >>> 24) & 0xFF;
                    }
                }
            }
            catch (Exception e)
            {
                GarneVex.LOGGER.error("circle_bar.png could not be read: {}", e.getMessage());
            }
        }
        return alpha;
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks)
    {
        // The background is drawn before super so the buttons and components appear on top of it.
        m_280273_(graphics);
        super.m_88315_(graphics, mouseX, mouseY, partialTicks);

        TilePylon pylon = pylon();
        // The gauge and its labels belong only to the home page; other pages stop after the shared
        // drawing.
        if (pylon == null || screenNumber != 0) return;

        CapabilityEnergyStorage energy = pylon.getEnergyStorageCap();
        CapabilityMatterStorage matter = pylon.getMatterStorageCap();
        // Math.max guards against a zero capacity; for example, 250 stored of 1000 gives 0.25, and
        // 0 of 0 gives 0.
        float energyFill = (float) energy.getEnergyStored() / Math.max(1, energy.getMaxEnergyStored());
        float matterFill = (float) (matter.getMatterStored() / Math.max(1.0, matter.getMaxMatterStored()));

        // Everything between this push and the pop at the end is drawn relative to the ring origin
        // (guiLeft+CX, guiTop+CY). The draw order puts the fills between the trough and the
        // overlay.
        graphics.m_280168_().m_85836_();
        graphics.m_280168_().m_252880_(f_97735_ + CX, f_97736_ + CY, 0);
        graphics.m_280168_().m_85841_(SCALE, SCALE, 1F);
        // trough
        GuiDraw.blit(graphics, BACK, 0, 0, 0, 0, SIZE, SIZE, SIZE, SIZE, 0xFFFFFFFF);
        // energy fills the left half, matter the right half
        fill(graphics, 0, HALF, energyFill, 0xFF000000 | ENERGY);
        // The matter fill uses the HOLO colour, while its percentage label uses MATTER.
        fill(graphics, HALF, SIZE, matterFill, 0xFF000000 | ClientReferences.Colors.HOLO.getColor());
        // ring overlay
        GuiDraw.blit(graphics, TOP, 0, 0, 0, 0, SIZE, SIZE, SIZE, SIZE, 0xFFFFFFFF);
        // Popping here matters because centred() adds the ring origin itself and would otherwise
        // apply it twice.
        graphics.m_280168_().m_85849_();

        // label and the two end percentages, aligned with their bars
        centred(graphics, Component.m_237115_("gui.garnevex.dimensional_pylon.efficiency_label").getString(), 70, 92, DARKER, false);
        // The rift value is formatted as a locale percentage, so 0.42 shows as "42%".
        centred(graphics, NumberFormat.getPercentInstance().format(pylon.getRiftValue()), 70, 102, DARKER, false);

        // Angle in radians for the energy end label, which moves up the left side as energyFill
        // grows. At energyFill = 0 the label lands at (53, 137) and at energyFill = 1 at (50, -8),
        // relative to the ring origin.
        double energyAngle = -2.73318560862312 * energyFill - 0.18849555921538758;
        // The label centre is the angle's sine times 76 and cosine times 74, measured from (HALF,
        // 64) in ring coordinates.
        centred(graphics, format.format(energyFill * 100) + "%", HALF + (int) Math.round(Math.sin(energyAngle) * 76), 64 + (int)Math.round(Math.cos(energyAngle) * 74), ClientReferences.Colors.HOLO_RED.getColor(), true);

        // Mirror of the energy angle, so the matter label moves up the right side. At matterFill = 0
        // it sits at (81, 137) and at matterFill = 1 at (84, -8).
        double matterAngle = 2.73318560862312 * matterFill + 0.18849555921538758;
        centred(graphics, format.format(matterFill * 100) + "%", HALF + (int) Math.round(Math.sin(matterAngle) * 76), 64 + (int)Math.round(Math.cos(matterAngle) * 74), ClientReferences.Colors.MATTER.getColor(), true);

        // Generation, drain and charge are stacked near the ring's centre, 12 units apart from y
        // 46 to 70.
        centred(graphics, "+" + pylon.getEnergyGenPerTick() + " FE/t", 68, 70, ClientReferences.Colors.HOLO_RED.getColor(), true);
        centred(graphics, "-" + pylon.getMatterDrainPerSec() + " mB/s", 68, 58, ClientReferences.Colors.MATTER.getColor(), true);
        centred(graphics, Component.m_237110_("gui.garnevex.dimensional_pylon.charge_label", pylon.getCharge()).getString(), 68, 46, ClientReferences.Colors.MATTER.getColor(), true);
    }

    /** Draws, in horizontal runs, the ring pixels in columns [x0,x1) whose alpha in
     *  circle_bar.png exceeds the threshold for {@code progress}. */
    private void fill(GuiGraphics graphics, int x0, int x1, float progress, int color)
    {
        int[][] a = alpha();
        if (progress <= 0F) return;
        // Higher-alpha pixels fill first. At progress 0.5 the threshold is 127, so only pixels
        // with alpha 128 or more are drawn; at progress 1 it is 0, so every pixel above 0 is
        // drawn.
        int threshold = (int) ((1F - progress) * 255);
        for (int y = 0; y < SIZE; y++)
        {
            // run holds the start column of the current lit stretch, or -1 if none. The loop runs
            // to x1 inclusive, and there 'on' is false, so a stretch reaching the last column is
            // still flushed; a[y][x1] is never read because x < x1 is checked first.
            int run = -1;
            for (int x = x0; x <= x1; x++)
            {
                boolean on = x < x1 && a[y][x] > threshold;
                if (on && run < 0) run = x;
                else if (!on && run >= 0)
                {
                    // Draws a one-pixel-tall strip whose texture coordinates equal its position in
                    // BG, tinted with color.
                    GuiDraw.blit(graphics, BG, run, y, run, y, x - run, 1, SIZE, SIZE, color);
                    run = -1;
                }
            }
        }
    }

    private void centred(GuiGraphics graphics, String text, int x, int y, int rgb, boolean shadow)
    {
        // Converts ring-relative coordinates to screen coordinates. Subtracting half the text
        // width below centres the text on x.
        int sx = f_97735_ + CX + Math.round(x * SCALE);
        int sy = f_97736_ + CY + Math.round(y * SCALE);
        graphics.m_280056_(f_96547_, text, sx - f_96547_.m_92895_(text) / 2, sy, 0xFF000000 | rgb, shadow);
    }
}
