/*
 * Renders the gravitational stabiliser's ring each frame: stored energy fills the left half and
 * the tile's stress percentage fills the right. The stress colour shifts from white through yellow
 * to red via stabilityColor, while a negative percentage shows as an empty half in the plain holo
 * colour. Below the ring come the stress caption, both tip labels and an estimated energy draw per
 * tick, scaled between two config values.
 */
package garnevex.core.screen.component;

import java.text.DecimalFormat;
import java.util.function.Supplier;

import garnevex.client.ClientReferences;
import garnevex.common.tile.TileGravitationalStabilizer;
import garnevex.core.config.GarneVexConfig;
import garnevex.core.screen.GenericScreen;
import garnevex.core.utils.UtilsText;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;

/**
 * Gravitational stabiliser screen arcs: energy percentage on the left half; stress, white through
 * yellow to red, on the right half.
 */
public class ScreenComponentStabilizerArcs extends ScreenComponentDoubleCircleBar {

    private final Supplier<TileGravitationalStabilizer> tile;
    private final DecimalFormat format = new DecimalFormat("#.#");


    public ScreenComponentStabilizerArcs(final GenericScreen<?> gui, final int[] screenNumbers, final Supplier<TileGravitationalStabilizer> tile) {
        super(gui, screenNumbers);
        this.tile = tile;
    }


    @Override
    public void renderBackground(final GuiGraphics graphics, final int mouseX, final int mouseY, final float partialTicks) {
        TileGravitationalStabilizer tile = this.tile.get();
        if (tile == null)
            return;
        final int maxEnergy = tile.getEnergyStorageCap().getMaxEnergyStored();
        final int energy = tile.getEnergyStorageCap().getEnergyStored();
        // Clamped here as well as in drawBar, so the energy tip label stays within 0% to 100%.
        final float energyPercent = maxEnergy > 0 ? Math.max(0.0F, Math.min((float) energy / (float) maxEnergy, 1.0F)) : 0;
        final float percentage = tile.getPercentage();
        // A negative percentage becomes fill 0 and, on the next line, the holo colour instead of a
        // gradient colour.
        final float stabilityPercent = percentage >= 0 ? percentage : 0;
        final int stabilityColor = percentage >= 0 ? stabilityColor(stabilityPercent) : ClientReferences.Colors.HOLO.getColor();

        this.drawBar(graphics, energyPercent, stabilityPercent, ClientReferences.Colors.GUI_ENERGY.getColor(), stabilityColor);

        final Font font = this.gui.getFontRenderer();
        this.drawCentred(graphics, font, UtilsText.gui("stress").getString(), 132, ClientReferences.Colors.GUI_DARKER.getColor(), false);
        this.drawTipLabels(graphics, font,
                energyPercent,
                this.format.format(energyPercent * 100) + "%",
                ClientReferences.Colors.HOLO_RED.getColor(),
                stabilityPercent,
                this.format.format(stabilityPercent * 100) + "%",
                stabilityColor);
        final int baseEnergy = GarneVexConfig.STABILIZER_BASE_ENERGY_PER_TICK.get();
        final int maxEnergyPerTick = GarneVexConfig.STABILIZER_MAX_ENERGY_PER_TICK.get();
        // Zero when nothing is stored; otherwise base plus the stressed share of the span,
        // truncated. For example, base 100, max 500 and percentage 0.25 give 100 + 100 = 200 FE/t.
        // Math.max stops a negative percentage from pulling the draw below base.
        final int energyPerTick = energy > 0 ? baseEnergy + (int) ((maxEnergyPerTick - baseEnergy) * Math.max(0.0F, percentage)) : 0;
        this.drawCentred(graphics, font, "-" + energyPerTick + " FE/t", 110, ClientReferences.Colors.HOLO_RED.getColor(), true);
    }


    /** White -> yellow (0.5) -> red, interpolated linearly in each band. */
    private static int stabilityColor(final float percent) {
        final int[] white = {255, 255, 255};
        final int[] yellow = {ClientReferences.Colors.HOLO_YELLOW.getRInt(), ClientReferences.Colors.HOLO_YELLOW.getGInt(), ClientReferences.Colors.HOLO_YELLOW.getBInt()};
        final int[] red = {ClientReferences.Colors.HOLO_RED.getRInt(), ClientReferences.Colors.HOLO_RED.getGInt(), ClientReferences.Colors.HOLO_RED.getBInt()};
        // Up to and including 0.5 the band runs white to yellow with amount = percent * 2; above
        // it, yellow to red with amount = (percent - 0.5) * 2. So 0.5 gives exactly yellow, and
        // 0.75 lands halfway from yellow to red.
        final int[] from = percent <= 0.5f ? white : yellow;
        final int[] to = percent <= 0.5f ? yellow : red;
        final float amount = percent <= 0.5f ? percent * 2 : (percent - 0.5f) * 2;
        // The int cast truncates each channel step toward zero, and alpha is forced opaque when
        // packing.
        final int r = from[0] + (int) ((to[0] - from[0]) * amount);
        final int g = from[1] + (int) ((to[1] - from[1]) * amount);
        final int b = from[2] + (int) ((to[2] - from[2]) * amount);
        return 0xFF000000 | (r << 16) | (g << 8) | b;
    }
}
